/*
 * Keeps a list of windows, each a back/forward stack of tabs, and routes navigation through them.
 * loadUrl either lets the current tab take a url in place or asks the UrlRuleMatcher for a new
 * tab, trimming forward entries first; openWindow starts a new stack. A tab is shown through the
 * listener's onTabOpened, which calls back into switchToTab. switchToTab sets the window's index,
 * makes that window current and places the tab's view in the out frame. Back and forward use a web
 * tab's own history first, then step between the window's tabs.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.BrowserControllerListener;
import com.veldeza.browser.controllers.WebViewBrowserController;

import java.util.ArrayList;

/**
 * The tab manager. It holds the windows, each with a unique id and a stack of tabs (one per
 * controller the window went through, the current one at index), and shows the current window's
 * tab in the content frame. Tabs are made through the url rules.
 */
public abstract class BrowserController {

    /** One window: its tabs in visiting order and the index of the current one. */
    public static class Window {
        final String windowId;
        final ArrayList<BrowserTab> tabs = new ArrayList<BrowserTab>();
        /**
         * Stays -1 until a tab is switched to or opened in the background; until then current()
         * returns null.
         */
        int index = -1;

        Window(String windowId) {
            this.windowId = windowId;
        }

        public String getWindowId() {
            return windowId;
        }

        BrowserTab current() {
            return index < 0 ? null : tabs.get(index);
        }
    }

    final BrowserActivity activity;
    final FrameLayout out;
    final UrlRuleMatcher matcher = new UrlRuleMatcher();
    final ArrayList<Window> windows = new ArrayList<Window>();
    Window currentWindow = null;
    /**
     * Ids run "w1", "w2", ... and are never reused, even after closeTab.
     */
    int nextWindowId = 1;

    public BrowserController(BrowserActivity activity, FrameLayout out) {
        this.activity = activity;
        this.out = out;
    }

    protected abstract BrowserTab instantiateTab(String pkg, String cls);

    BrowserControllerListener listener() {
        return activity.getDelegate();
    }

    /** Urls matching pattern open in the tab class cls; the first rule added wins. */
    public void addRule(String cls, String pattern) {
        matcher.addRule(cls, pattern);
    }

    public BrowserTab getCurrentTab() {
        return currentWindow == null ? null : currentWindow.current();
    }

    public Window getCurrentWindow() {
        return currentWindow;
    }

    /** A tab counts as loading for the UI only while it is the one shown. */
    public boolean isLoading(BrowserTab tab) {
        return tab != null && tab == getCurrentTab();
    }

    public int getTabCount() {
        // Counts windows, not the tabs stacked inside them.
        return windows.size();
    }

    public int getCurrentIndex() {
        // Returns -1 when no window is current.
        return windows.indexOf(currentWindow);
    }

    /** The id of window i (unique, unlike its url). */
    public String getWindowId(int i) {
        return windows.get(i).windowId;
    }

    /** The current tab of window i. */
    public BrowserTab getTab(int i) {
        return windows.get(i).current();
    }

    /** Every tab of every window. */
    public ArrayList<BrowserTab> getAllTabs() {
        ArrayList<BrowserTab> all = new ArrayList<BrowserTab>();
        for (Window w : windows) {
            all.addAll(w.tabs);
        }
        return all;
    }

    Window findWindow(String windowId) {
        for (Window w : windows) {
            if (w.windowId.equals(windowId)) {
                return w;
            }
        }
        return null;
    }

    /** Loads url in the current window (a new window when there is none). */
    public void loadUrl(String url) {
        if (currentWindow == null) {
            openWindow(url, true);
            return;
        }
        BrowserTab tab = getCurrentTab();
        // When the current tab accepts the url it keeps it, so no new tab joins the window's
        // stack.
        if (tab != null && tab.handleUrl(url)) {
            tab.setUrl(url);
            listener().onUrlChanged(tab, url, false);
            return;
        }
        BrowserTab newTab = matcher.findTab(url);
        // No rule matched, so the url is ignored.
        if (newTab == null) {
            return;
        }
        // Tabs ahead of the current one (reached by Back) are dropped for the new one.
        Window w = currentWindow;
        // E.g. with tabs [A, B, C] and index 0 after two Backs, B and C are destroyed, and the new
        // tab is appended and becomes index 1 once shown.
        while (w.tabs.size() > w.index + 1) {
            w.tabs.remove(w.tabs.size() - 1).onDestroy();
        }
        w.tabs.add(newTab);
        open(w, newTab, url, true);
    }

    /**
     * Opens url in a new window. In the foreground it becomes the current window; in the
     * background it loads unseen.
     */
    public BrowserTab openWindow(String url, boolean foreground) {
        BrowserTab tab = matcher.findTab(url);
        if (tab == null) {
            return null;
        }
        Window w = new Window("w" + (nextWindowId++));
        w.tabs.add(tab);
        windows.add(w);
        open(w, tab, url, foreground);
        return tab;
    }

    private void open(Window w, BrowserTab tab, String url, boolean show) {
        if (show) {
            // The listener switches to the tab (BrowserActivityDelegate.onTabOpened).
            listener().onTabOpened(tab);
        } else {
            // In the background no switch happens, so the index is set here and the current window
            // stays as it was.
            w.index = w.tabs.indexOf(tab);
        }
        tab.setUrl(url);
        // The last argument is true for a freshly opened tab and false for a url the current tab
        // took in place.
        listener().onUrlChanged(tab, url, true);
    }

    /** Makes tab the current tab of its window and that window current, then shows it. */
    public void switchToTab(BrowserTab tab, boolean show) {
        BrowserTab old = getCurrentTab();
        // Every window is scanned, not only up to the first match; a tab found in no window leaves
        // the index and current window unchanged.
        for (Window w : windows) {
            int i = w.tabs.indexOf(tab);
            if (i >= 0) {
                w.index = i;
                currentWindow = w;
            }
        }
        // Hiding, the view swap and the change notice run only on a real change; re-selecting the
        // shown tab just reattaches its view.
        if (old != tab) {
            if (old != null) {
                old.onHide();
            }
            if (show) {
                showView(tab.getView());
            }
            listener().onActiveControllerChanged();
            tab.onShow();
        } else if (show) {
            showView(tab.getView());
        }
    }

    /** Puts view alone in the content frame. */
    public void showView(View view) {
        // Returns early when the view is already in out, so it is not cleared and re-added.
        if (view == null || view.getParent() == out) {
            return;
        }
        // A view may have only one parent, so it is detached from any other before being added
        // here.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        out.removeAllViews();
        out.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void selectTab(String windowId) {
        Window w = findWindow(windowId);
        if (w != null) {
            switchToTab(w.current(), true);
        }
    }

    /** Closes a window and its tabs; the next one (or the previous) becomes current. */
    public void closeTab(String windowId) {
        Window w = findWindow(windowId);
        if (w == null) {
            return;
        }
        int i = windows.indexOf(w);
        // The window is removed before its tabs are destroyed; currentWindow still points at it,
        // so getCurrentTab still finds the shown tab to hide.
        windows.remove(w);
        for (BrowserTab tab : w.tabs) {
            if (tab == getCurrentTab()) {
                tab.onHide();
            }
            tab.onDestroy();
        }
        if (w != currentWindow) {
            return;
        }
        currentWindow = null;
        out.removeAllViews();
        if (!windows.isEmpty()) {
            // The window that slid into the closed one's slot becomes current, or the last window
            // when the closed one was last; e.g. in [a, b, c], closing c (index 2) picks b and
            // closing b (index 1) picks c.
            switchToTab(windows.get(Math.min(i, windows.size() - 1)).current(), true);
        }
    }

    /** Back covers the tab's own history, then the window's earlier tabs. */
    public boolean canGoBack() {
        BrowserTab tab = getCurrentTab();
        return tab != null && (tab.canGoBack() || currentWindow.index > 0);
    }

    public boolean canGoForward() {
        BrowserTab tab = getCurrentTab();
        return tab != null && (tab.canGoForward() || currentWindow.index < currentWindow.tabs.size() - 1);
    }

    public void goBack() {
        BrowserTab tab = getCurrentTab();
        if (tab == null) {
            return;
        }
        // Only web tabs step through their own history; any other tab moves to the previous tab of
        // the window.
        if (tab.canGoBack() && tab instanceof WebViewBrowserController) {
            ((WebViewBrowserController) tab).goBack();
        } else if (currentWindow.index > 0) {
            switchToTab(currentWindow.tabs.get(currentWindow.index - 1), true);
        }
    }

    public void goForward() {
        BrowserTab tab = getCurrentTab();
        if (tab == null) {
            return;
        }
        if (tab.canGoForward() && tab instanceof WebViewBrowserController) {
            ((WebViewBrowserController) tab).goForward();
        } else if (currentWindow.index < currentWindow.tabs.size() - 1) {
            switchToTab(currentWindow.tabs.get(currentWindow.index + 1), true);
        }
    }

    /** Destroys every tab; the activity is going away. */
    public void destroy() {
        // getAllTabs builds a fresh list, so destroying tabs while iterating does not touch the
        // windows' own lists.
        for (BrowserTab tab : getAllTabs()) {
            tab.onDestroy();
        }
        windows.clear();
        currentWindow = null;
        out.removeAllViews();
    }
}
