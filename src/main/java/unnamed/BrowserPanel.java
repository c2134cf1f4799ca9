package unnamed;

import android.widget.FrameLayout;

import com.veldeza.browser.BrowserFrameLayout;

/**
 * Context menu dialog that also keeps the frame layout it was created for.
 */
public class BrowserPanel extends ContextMenuDialog {
    final BrowserFrameLayout layout;

    public BrowserPanel(BrowserFrameLayout paramBrowserFrameLayout, FrameLayout paramFrameLayout, ContextMenuHost host, int x, int y) {
        super(paramFrameLayout, host, x, y);
        this.layout = paramBrowserFrameLayout;
    }
}
