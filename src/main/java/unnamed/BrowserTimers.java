/*
 * Pauses or resumes WebView timers through the first web tab found among all tabs. The calls act
 * process-wide, so any one WebView is enough. With no tab manager or no web tab, both calls do
 * nothing.
 */
package unnamed;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.controllers.WebViewBrowserController;

/**
 * The activity's WebView timers. WebView timers are process-wide, so any web tab's WebView
 * pauses or resumes them all.
 */
public class BrowserTimers extends WebViewTimers {
    final BrowserActivity activity;

    public BrowserTimers(BrowserActivity activity) {
        this.activity = activity;
    }

    private WebViewBrowserController anyWebTab() {
        if (activity.getTabManager() == null) {
            return null;
        }
        for (BrowserTab tab : activity.getTabManager().getAllTabs()) {
            // The order from getAllTabs decides which WebView is used, and the effect is the same
            // for any of them.
            if (tab instanceof WebViewBrowserController) {
                return (WebViewBrowserController) tab;
            }
        }
        return null;
    }

    @Override
    public void pause() {
        WebViewBrowserController tab = anyWebTab();
        if (tab != null) {
            tab.getWebView().pauseTimers();
        }
    }

    @Override
    public void resume() {
        WebViewBrowserController tab = anyWebTab();
        if (tab != null) {
            tab.getWebView().resumeTimers();
        }
    }
}
