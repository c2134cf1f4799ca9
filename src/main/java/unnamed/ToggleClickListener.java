/*
 * On a click, expands the frame layout when the arrow drawable's level is 0, and otherwise sets
 * the menu controller's state to 2.
 */
package unnamed;

import android.view.View;

import com.veldeza.browser.BrowserFrameLayout;

public class ToggleClickListener implements View.OnClickListener {
    final BrowserFrameLayout frameLayout;

    public ToggleClickListener(BrowserFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public void onClick(View view) {
        if (BrowserFrameLayout.getArrowView(frameLayout).getDrawable().getLevel() == 0) {
            BrowserFrameLayout.expand(frameLayout);
        } else {
            BrowserFrameLayout.getMenuController(frameLayout).setState(2);
        }
    }
}
