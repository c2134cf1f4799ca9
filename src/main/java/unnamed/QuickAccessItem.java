package unnamed;

import com.veldeza.browser.controllers.HomeBrowserController;

/**
 * One home-grid tile: a HOME_URI row (url, title, path).
 */
public class QuickAccessItem {

    final HomeBrowserController controller;
    public String url = null;
    public String title = null;
    public String path = null;

    public QuickAccessItem(HomeBrowserController controller) {
        this.controller = controller;
    }
}
