/*
 * A plain holder whose three public fields start null and are filled in by callers; the
 * constructor stores nothing.
 */
package unnamed;

import com.veldeza.browser.controllers.HomeBrowserController;

/**
 * One home-grid tile: a HOME_URI row (url, title, path).
 */
public class QuickAccessItem {

    public String url = null;
    public String title = null;
    public String path = null;

    /** The callers name the home grid the tile belongs to; nothing reads it back. */
    public QuickAccessItem(HomeBrowserController controller) {
    }
}
