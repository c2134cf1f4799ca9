/*
 * Runs the browser screen. onCreate builds the delegate's views, tells the tab manager which
 * controller class takes each url prefix, and opens the first window from the launching intent,
 * the saved last url or the home page. Navigation, menu and settings calls from the rest of the
 * app come in through the public and static methods. These forward to the tab manager for the
 * current tab and to the delegate for toolbar, tab bar and progress state. Every touch passes
 * through dispatchTouchEvent, which first records whether it started in the content frame.
 * Settings and theme changes are pushed to every open WebView on the UI thread, and history and
 * home-grid rows are written through the content provider.
 */
package com.veldeza.browser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.veldeza.browser.controllers.HomeBrowserController;
import com.veldeza.browser.controllers.WebViewBrowserController;
import com.veldeza.browser.provider.BrowserProvider;
import com.veldeza.widget.swiperefresh.SwipeRefreshLayout;

import unnamed.ActivityInitTask;
import unnamed.AdBlockManager;
import unnamed.AppSettings;
import unnamed.BaseMenuPanel;
import unnamed.BookmarkDeleteTask;
import unnamed.BrowserController;
import unnamed.BrowserControllerFactory;
import unnamed.BrowserDatabaseHelper;
import unnamed.BrowserTab;
import unnamed.IdleFlushHandler;
import unnamed.ReloadPageTask;
import unnamed.SaveLastUrlTask;
import unnamed.SearchBoxView;
import unnamed.SharePageDialog;
import unnamed.StatusBarStyleDialog;
import unnamed.ThemeManager;
import unnamed.ToolbarController;
import unnamed.TouchEventListener;

/**
 * The browser screen. The phone delegate builds the views and menus; the tab manager
 * (BrowserControllerFactory) holds the windows and shows the current tab in the content frame.
 */
public class BrowserActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set first thing in onCreate. onDestroy clears it only if it still points at this activity,
     * so a newer activity created before the old one is destroyed keeps its reference.
     */
    private static BrowserActivity instance = null;

    /**
     * Bound to the main looper, so tasks posted from other threads run on the UI thread; other
     * code gets it through getHandler.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    PhoneBrowserActivtyDelegate delegate = null;
    /**
     * Set in onCreate. Most navigation methods assume it is non-null; only getCurrentTab checks
     * it.
     */
    BrowserControllerFactory tabManager = null;
    ToolbarController toolbarController = null;
    FrameLayout contentFrame = null;
    GestureDetector gestureDetector = null;
    TouchEventListener touchListener = null;
    /**
     * Whether the last ACTION_DOWN fell inside the content frame vertically; hideBars reads it so
     * that only touches in the page hide the bars.
     */
    boolean touchInContent = false;
    /**
     * One-shot flag: addQuickAccess sets it and needsRefresh reads and clears it.
     */
    boolean refreshNeeded = false;
    String lastUrl = null;
    /**
     * Mode of the most recent openNewWindow call, read back through getOpenMode; intents and
     * openInNewTab pass 0.
     */
    int openMode = 0;

    public static BrowserActivity getInstance() {
        return instance;
    }

    /** Setup deferred until after the first page: the one-shot idle event. */
    public static void init(BrowserActivity a) {
        // Looper.myQueue needs a looper on the calling thread. Called from the main thread, the
        // handler runs once that queue goes idle after its pending messages.
        Looper.myQueue().addIdleHandler(new IdleFlushHandler(a));
    }

    public static void loadUrl(BrowserActivity a, String url) {
        a.loadUrl(url);
    }

    public static BrowserController getController(BrowserActivity a) {
        return a.getTabManager();
    }

    public static GestureDetector getGestureDetector(BrowserActivity a) {
        return a.gestureDetector;
    }

    public static int getOpenMode(BrowserActivity a) {
        return a.openMode;
    }

    public static void setLastUrl(BrowserActivity a, String url) {
        a.lastUrl = url;
    }

    /** The panel is the main menu. */
    public static void setPanelVisible(BrowserActivity a, boolean visible) {
        // Toggles only when the menu's shown state differs, so asking for the current state does
        // nothing.
        if (a.delegate.mainMenu.isShowing() != visible) {
            a.delegate.toggleMainMenu();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Published before super.onCreate, so anything reached during setup through getInstance
        // finds this activity.
        instance = this;
        super.onCreate(savedInstanceState);
        ThemeManager.getInstance().init(this);
        AdBlockManager.getInstance().setActivity(this);

        delegate = new PhoneBrowserActivtyDelegate(this);
        // content_frame and swipe_refresh are looked up after this call, so the delegate must have
        // set the content view by then.
        delegate.onActivityCreate(savedInstanceState);

        contentFrame = (FrameLayout) findViewById(R.id.content_frame);
        tabManager = new BrowserControllerFactory(this, contentFrame);
        // Each rule maps a url prefix to the controller class the tab manager uses for it. The
        // nine local pages all go to the WebView controller, and so do both http and https urls
        // through the bare http prefix.
        String pkg = "com.veldeza.browser.controllers.";
        tabManager.addRule(pkg + "HomeBrowserController", "x:home");
        tabManager.addRule(pkg + "LauncherBrowserController", "x:launcher");
        String[] pages = { "x:bookmark", "x:history", "x:download", "x:setting", "x:rl", "x:log", "x:marking",
                "x:addons", "x:store" };
        for (String page : pages) {
            tabManager.addRule(pkg + "WebViewBrowserController", page);
        }
        tabManager.addRule(pkg + "ReadlaterBrowserController", "rl:");
        tabManager.addRule(pkg + "WebViewBrowserController", "http");

        toolbarController = new ToolbarController(this);
        toolbarController.applyLayoutStyle(AppSettings.getInstance().getLayoutType());
        StatusBarStyleDialog.apply(this);
        touchListener = new TouchEventListener(this);
        // Only flings are answered, via onSwipe; events reach the detector from callers of
        // getGestureDetector.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                return onSwipe(e1, e2);
            }
        });
        ((SwipeRefreshLayout) findViewById(R.id.swipe_refresh)).setOnRefreshListener(this);

        // A first url that no rule takes (e.g. another app's scheme) opens the home grid instead.
        if (tabManager.openWindow(firstUrl(getIntent()), true) == null) {
            tabManager.openWindow("x:home", true);
        }
        // The tab bar and toolbar buttons are refreshed after the first window exists, so they
        // reflect it; the remaining setup is posted and runs after onCreate returns.
        delegate.refreshTabBar();
        delegate.updateToolbarButtons();
        handler.post(new ActivityInitTask(this));
    }

    /** A VIEW intent's url, else the last url when "open unclosed tab" is on, else the home page. */
    private String firstUrl(Intent intent) {
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            return intent.getDataString();
        }
        String last = AppSettings.getInstance().getString("last_open_url", null);
        // An empty saved url counts as none, so the home page is used instead.
        if (AppSettings.getInstance().openUncloseTab && !TextUtils.isEmpty(last)) {
            return last;
        }
        return getHomeUrl();
    }

    /** The home page as the search box opens typed text: http:// added to a bare host. */
    public String getHomeUrl() {
        return getTitleBar().toUrl(AppSettings.getInstance().getHomePage());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only VIEW intents with data do anything here. Each one opens a foreground window with
        // mode 0 beside the existing tabs.
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            openNewWindow(intent.getDataString(), true, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegate.resumeWebView();
        BrowserTab tab = getCurrentTab();
        if (tab != null) {
            tab.onResume();
        }
        // Re-read on every resume, so settings changed while paused take effect. Any orientation
        // value other than portrait unlocks rotation.
        if (AppSettings.getInstance().keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        setRequestedOrientation("portrait".equals(AppSettings.getInstance().getOrientation())
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    protected void onPause() {
        // The last url is saved only when a tab exists, and before super.onPause.
        delegate.pauseWebView();
        BrowserTab tab = getCurrentTab();
        if (tab != null) {
            tab.onPause();
            new SaveLastUrlTask(this).run();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Tabs are torn down first; the web cache is then cleared only when the setting asks for
        // it.
        tabManager.destroy();
        if (AppSettings.getInstance().cleanWebCacheOnExit) {
            AppSettings.getInstance().clearWebCache();
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int[] loc = new int[2];
            contentFrame.getLocationOnScreen(loc);
            // Raw screen Y is compared with the frame's on-screen span, and X is ignored. Example:
            // a frame at y 200 with height 1000 takes touches from 200 up to, but not including,
            // 1200.
            touchInContent = ev.getRawY() >= loc[1] && ev.getRawY() < loc[1] + contentFrame.getHeight();
        }
        // Every event, not just DOWN, then goes to the touch listener and the current tab before
        // normal dispatch; their results never stop it.
        touchListener.handleTouchEvent(ev);
        BrowserTab tab = getCurrentTab();
        if (tab != null) {
            tab.onMotionEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /** A fast horizontal swipe from the left edge goes back, from the right edge forward. */
    boolean onSwipe(MotionEvent e1, MotionEvent e2) {
        // The down event can be null, in which case nothing happens; the setting turns the gesture
        // off entirely.
        if (e1 == null || AppSettings.getInstance().disableBackForwardGesture) {
            return false;
        }
        int width = contentFrame.getWidth();
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        // Example with width 1080, using integer division: dx must reach 270 px and be at least
        // twice dy. A rightward fling starting at x 100 goes back (100 < 135); a leftward fling
        // starting at x 1000 goes forward (1000 > 945).
        if (Math.abs(dx) < width / 4 || Math.abs(dx) < 2 * Math.abs(dy)) {
            return false;
        }
        if (dx > 0 && e1.getX() < width / 8 && canGoBack()) {
            goBack();
            return true;
        }
        if (dx < 0 && e1.getX() > width - width / 8 && canGoForward()) {
            goForward();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Menu are always consumed, so the system never finishes the activity on Back by
        // itself; handleBack decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack(event);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            delegate.toggleMainMenu();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // A synthetic up event feeds the same path as the key, so both routes behave alike.
        handleBack(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The tab first (grids leave drag mode), then an open menu or tab bar, then history. */
    void handleBack(KeyEvent event) {
        BrowserTab tab = getCurrentTab();
        // A tab that consumes Back stops everything else, including menu dismissal and history.
        if (tab != null && tab.onKeyEvent(KeyEvent.KEYCODE_BACK, event)) {
            return;
        }
        // Only the most recently shown panel is checked, so one Back closes one panel.
        BaseMenuPanel panel = BaseMenuPanel.getLastShown();
        if (panel != null && panel.isShowing()) {
            panel.dismiss();
            return;
        }
        if (canGoBack()) {
            goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is switched off right away in both cases. The reload is posted rather than
        // run inside the refresh callback.
        if (!AppSettings.getInstance().disablePullToRefreshGesture) {
            handler.post(new ReloadPageTask(this));
        }
        ((SwipeRefreshLayout) findViewById(R.id.swipe_refresh)).setRefreshing(false);
    }

    // ---- navigation

    BrowserTab getCurrentTab() {
        // Null before onCreate has built the tab manager and when no tab is open.
        return tabManager == null ? null : tabManager.getCurrentTab();
    }

    /** Web pages, x: and rl: pages load in the current window; other schemes go to other apps. */
    public void loadUrl(String url) {
        if (url.startsWith("http") || url.startsWith("x:") || url.startsWith("rl:")) {
            tabManager.loadUrl(url);
        } else {
            openUri(url);
        }
    }

    /** A link taken over from a page: opens in a new window. */
    public void openUrl(String url, String title, int mode, boolean foreground) {
        // title is not used; openNewWindow stores mode in openMode.
        openNewWindow(url, foreground, mode);
    }

    /** A quick-access item: opens in the current window. */
    public void openUrl(String url, String title, String path, boolean foreground) {
        // title, path and foreground are not used.
        loadUrl(url);
    }

    /** Opens url in a new window, in the background unless foreground (or no window is open). */
    public void openNewWindow(String url, boolean foreground, int mode) {
        openMode = mode;
        // With no current tab the window is always shown, so the first window never opens hidden.
        boolean show = foreground || getCurrentTab() == null;
        tabManager.openWindow(url, show);
        if (!show) {
            Toast.makeText(this, R.string.toast_open_in_bg, Toast.LENGTH_SHORT).show();
        }
        delegate.refreshTabBar();
    }

    public void openInNewTab(String url, String title, String path) {
        openNewWindow(url, true, 0);
    }

    /** app://PACKAGE[/ACTIVITY] starts that app; any other url goes to ACTION_VIEW. */
    public void openUri(String uri) {
        Intent intent;
        Uri u = Uri.parse(uri);
        if (uri.startsWith("app://")) {
            String path = u.getPath();
            if (path == null || path.length() <= 1) {
                intent = getPackageManager().getLaunchIntentForPackage(u.getHost());
            } else {
                intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setClassName(u.getHost(), path.substring(1));
            }
        } else {
            intent = new Intent(Intent.ACTION_VIEW, u);
        }
        // A null launch intent and a missing handler both end in the invalid-url toast.
        if (intent != null) {
            try {
                startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
            }
        }
        Toast.makeText(this, R.string.toast_invalid_url, Toast.LENGTH_SHORT).show();
    }

    /** Makes sure the current tab's view is the one in the content frame. */
    public void showPage(View view, String url) {
        BrowserTab tab = getCurrentTab();
        // Only the current tab's view is pushed to the frame; a call for a background tab's view
        // is ignored.
        if (tab != null && tab.getView() == view) {
            tabManager.showView(view);
        }
    }

    public boolean canGoBack() {
        return tabManager.canGoBack();
    }

    public boolean canGoForward() {
        return tabManager.canGoForward();
    }

    public void goBack() {
        // Toolbar buttons are updated after each step, since back and forward availability changes
        // with it.
        tabManager.goBack();
        delegate.updateToolbarButtons();
    }

    public void goForward() {
        tabManager.goForward();
        delegate.updateToolbarButtons();
    }

    /** Forward while loading is Stop. */
    public void handleForwardAction() {
        BrowserTab tab = getCurrentTab();
        if (tab != null) {
            tab.stopLoading();
        }
    }

    public void openBookmarks() {
        loadUrl("x:bookmark");
    }

    public void openHistory() {
        loadUrl("x:history");
    }

    public void openDownloads() {
        loadUrl("x:download");
    }

    public void openSettings() {
        loadUrl("x:setting");
    }

    /** The bookmarks page, reloaded when it is already shown. */
    public void showBookmarks() {
        BrowserTab tab = getCurrentTab();
        // A prefix test, so any url starting with x:bookmark counts as the bookmarks page.
        if (tab != null && tab.getUrl() != null && tab.getUrl().startsWith("x:bookmark")) {
            tab.reload();
        } else {
            openBookmarks();
        }
    }

    /** Runs js in the current tab's page, if it is a web tab. */
    public void runJavaScript(final String js) {
        // Goes through runOnUiThread, so it can be called from any thread. The tab is looked up
        // when the runnable runs, not at the call, and non-web tabs drop the script.
        runOnUiThread(new Runnable() {
            public void run() {
                BrowserTab tab = getCurrentTab();
                if (tab instanceof WebViewBrowserController) {
                    ((WebViewBrowserController) tab).getWebView().evaluateJavascript(js, null);
                }
            }
        });
    }

    // ---- parts

    public BrowserController getTabManager() {
        return tabManager;
    }

    public BrowserActivityDelegate getDelegate() {
        return delegate;
    }

    public ToolbarController getToolbarController() {
        return toolbarController;
    }

    public SearchBoxView getTitleBar() {
        return delegate.getToolbar();
    }

    /** Auto-hide: a touch in the page hides the bars. */
    public void hideBars() {
        if (touchInContent) {
            toolbarController.hideBars();
        }
    }

    public FrameLayout getContentFrame() {
        return contentFrame;
    }

    public Handler getHandler() {
        return handler;
    }

    public float getScreenDensity() {
        return getResources().getDisplayMetrics().density;
    }

    /** Shows the shown tab's last progress on the bar. */
    public void updateProgress(int progress) {
        // Example: 0 and 100 hide the bar and 37 shows it; the progress value is set even when the
        // bar is hidden.
        delegate.progressBar.setProgress(progress);
        delegate.progressBar.setVisibility(progress > 0 && progress < 100 ? View.VISIBLE : View.INVISIBLE);
    }

    // ---- settings

    /** Applies AppSettings to every open WebView. */
    public void applySettings() {
        runOnUiThread(new Runnable() {
            public void run() {
                // Covers every tab, not only the current one, so background pages pick up the
                // change too.
                for (BrowserTab tab : tabManager.getAllTabs()) {
                    if (tab instanceof WebViewBrowserController) {
                        AppSettings.getInstance().applyWebSettings(((WebViewBrowserController) tab).getWebView().getSettings());
                    }
                }
            }
        });
    }

    /** Applies the "user_agent" code and reloads the page with it. */
    public void applyUserAgent() {
        // runOnUiThread runs at once when already on the UI thread, so there the settings are
        // applied before the reload.
        applySettings();
        BrowserTab tab = getCurrentTab();
        if (tab != null) {
            tab.reload();
        }
    }

    public void setNightMode(boolean night) {
        if (night) {
            // For night the page script is queued before the theme switch, for day after it. Both
            // branches store the choice before refreshTheme reads it back.
            runJavaScript("applyNightMode();");
            ThemeManager.getInstance().setTheme("night");
            AppSettings.getInstance().put("browser_theme", "night");
        } else {
            ThemeManager.getInstance().setTheme("default");
            AppSettings.getInstance().put("browser_theme", "default");
            runJavaScript("disableNightMode();");
        }
        refreshTheme();
    }

    /** Recolours the bars and every tab with the stored theme. */
    public void refreshTheme() {
        // Read back from the stored key, so it matches what setNightMode just put.
        ThemeManager.getInstance().setTheme(AppSettings.getInstance().getString("browser_theme", "default"));
        for (BrowserTab tab : tabManager.getAllTabs()) {
            // A web tab's theme goes to its WebView, the id the themes recolour.
            ThemeManager.getInstance().applyTheme(tab instanceof WebViewBrowserController
                    ? ((WebViewBrowserController) tab).getWebView() : tab.getView());
        }
        delegate.updateToolbarButtons();
    }

    /** 0 images, 1 no images, 2 images on Wi-Fi only. */
    public void setSaveTrafficStrategy(int strategy) {
        // Stored before applySettings posts its update, so the tabs read the new value.
        AppSettings.getInstance().put("save_traffic_strategy", strategy);
        applySettings();
    }

    /** Entering full screen (1) keeps the type left as "last_layout_type". -1 means none chosen. */
    public void setLayoutType(int type) {
        // Example: with layout 0, setLayoutType(1) stores last_layout_type 0. A second
        // setLayoutType(1) keeps that 0 instead of overwriting it with 1.
        if (type < 0) {
            return;
        }
        int old = AppSettings.getInstance().getLayoutType();
        if (type == 1 && old != 1) {
            AppSettings.getInstance().put("last_layout_type", old);
        }
        AppSettings.getInstance().put("layout_type", type);
        toolbarController.applyLayoutStyle(type);
    }

    /** The settings page shows the engine in use, so it is reloaded when shown. */
    public void refreshSearchEngine() {
        BrowserTab tab = getCurrentTab();
        // A prefix test, as in showBookmarks.
        if (tab != null && tab.getUrl() != null && tab.getUrl().startsWith("x:setting")) {
            tab.reload();
        }
    }

    public void sharePage() {
        new SharePageDialog(this).showPage();
    }

    /** Wi-Fi came or went: "images on Wi-Fi only" is re-evaluated. */
    public void onNetworkChanged() {
        // Strategies 0 and 1 don't depend on the network, so only 2 re-applies the settings.
        if (AppSettings.getInstance().getInt("save_traffic_strategy", 0) == 2) {
            applySettings();
        }
    }

    // ---- data

    /** Adds a home-grid tile and refreshes the grid. */
    public void addQuickAccess(String title, String url, int iconId) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        values.put("icon", iconId);
        // Every new tile is stored with status 0.
        values.put("status", 0);
        getContentResolver().insert(BrowserProvider.HOME_URI, values);
        // The flag stays set for a later needsRefresh call; a home tab that is current is also
        // reloaded at once on the UI thread.
        refreshNeeded = true;
        runOnUiThread(new Runnable() {
            public void run() {
                BrowserTab tab = getCurrentTab();
                if (tab instanceof HomeBrowserController) {
                    tab.reload();
                }
            }
        });
    }

    /** True once after a quick access was added. */
    public boolean needsRefresh() {
        // Reads and clears in one call: after one add, two calls in a row return true, then false.
        boolean r = refreshNeeded;
        refreshNeeded = false;
        return r;
    }

    /** Asks, then deletes the bookmark (and a folder's contents) and updates the page. */
    public void removeBookmark(final String url) {
        runOnUiThread(new Runnable() {
            public void run() {
                // The writable database is fetched inside the UI-thread runnable, together with
                // the task.
                BookmarkDeleteTask task = new BookmarkDeleteTask(BrowserActivity.this, BrowserActivity.this,
                        BrowserDatabaseHelper.getInstance().getWritableDatabase(), url, 0);
                task.showConfirm(getString(R.string.web_str_btn_delete), url);
            }
        });
    }

    /** Records a visit to a web page in history, unless in private mode. */
    public void recordVisit(String title, String url) {
        // Only http and https urls are kept; x: and rl: pages, and any visit in private mode,
        // leave history untouched.
        if (url == null || !url.startsWith("http") || AppSettings.getInstance().getBoolean("enter-private-mode", false)) {
            return;
        }
        ContentValues values = new ContentValues();
        // A missing title falls back to the url, which recordTitle can later replace.
        values.put("title", TextUtils.isEmpty(title) ? url : title);
        values.put("url", url);
        values.put("host", Uri.parse(url).getHost());
        values.put("last_visit", System.currentTimeMillis());
        // Each call inserts a row with visits 1 and the current time.
        values.put("visits", 1);
        getContentResolver().insert(BrowserProvider.HISTORY_URI, values);
    }

    /** The title comes after the visit was recorded: the history row of url takes it. */
    public void recordTitle(String url, String title) {
        if (url == null || TextUtils.isEmpty(title)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("title", title);
        // Every history row with exactly this url gets the title.
        getContentResolver().update(BrowserProvider.HISTORY_URI, values, "url = ?", new String[] { url });
    }
}
