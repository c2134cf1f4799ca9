/*
 * Keeps the current layout style and uses it to switch the top_content and bottom_content views
 * between VISIBLE and GONE; applyLayoutStyle also sets the window's full-screen flag.
 */
package unnamed;

import android.view.View;
import android.view.WindowManager;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;

/**
 * Shows and hides the top bar (search box) and the bottom bar (toolbar, also the menu bar) by the
 * layout style: 0 both bars locked, 1 full screen, 2 both bars hide on touch, 3 only the toolbar
 * shown.
 */
public class ToolbarController {
    final BrowserActivity activity;
    /**
     * Starts at 0, so before the first applyLayoutStyle, hideBars does nothing and setHidden
     * allows the bottom bar to show.
     */
    int style = 0;

    public ToolbarController(BrowserActivity activity) {
        this.activity = activity;
    }

    private void show(int id, boolean shown) {
        activity.findViewById(id).setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public void applyLayoutStyle(int style) {
        this.style = style;
        // Style 1 always adds full screen; the other styles clear it unless the status bar style
        // is "2", which needs it kept.
        if (style == 1) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (!AppSettings.getInstance().statusBarStyle.equals("2")) { // "2": status bar hidden
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The top bar shows for styles 0 and 2 and the bottom bar for every style but 1, so style
        // 3 leaves only the bottom bar.
        show(R.id.top_content, style == 0 || style == 2);
        show(R.id.bottom_content, style != 1);
    }

    /** Shows both bars until the next touch hides them (style 2) or the style is applied again. */
    public void showToolbars() {
        show(R.id.top_content, true);
        show(R.id.bottom_content, true);
    }

    /** Hides the bars that the style lets hide. */
    public void hideBars() {
        if (style == 2) {
            show(R.id.top_content, false);
            show(R.id.bottom_content, false);
        }
    }

    public boolean isBottomBarShown() {
        return activity.findViewById(R.id.bottom_content).getVisibility() == View.VISIBLE;
    }

    /** A page finished: auto-hidden bars come back so its title and buttons show. */
    public void updateNavigation() {
        if (style == 2) {
            showToolbars();
        }
    }

    /** The menu bar is the bottom bar; hidden while a home or launcher grid is dragged. */
    public void setHidden(boolean hidden) {
        // Unhiding never shows the bottom bar in style 1, which matches applyLayoutStyle.
        show(R.id.bottom_content, !hidden && style != 1);
    }
}
