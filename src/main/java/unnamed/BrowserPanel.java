/*
 * Wraps a ContextMenuDialog around a BrowserFrameLayout: the parent, host and size go to the
 * dialog, and the layout is kept for later use.
 */
package unnamed;

import android.widget.FrameLayout;

import com.veldeza.browser.BrowserFrameLayout;

public class BrowserPanel extends ContextMenuDialog {
    final BrowserFrameLayout layout;

    public BrowserPanel(BrowserFrameLayout frameLayout, FrameLayout parent, ContextMenuHost host, int width, int height) {
        super(parent, host, width, height);
        this.layout = frameLayout;
    }
}
