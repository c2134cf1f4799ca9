/*
 * Calls each setting through the bridge as the page's script would: toggles, dialogs for text
 * size, user agent, home page, download folder, search engine, status bar and layout, plus update
 * checks, data cleaning and backup. Before each test a web page is loaded in window 0 and
 * x:setting is opened as the new current window. Most settings are then checked both through the
 * bridge and on that other tab's WebSettings, which shows changes reaching tabs already open.
 * Dialogs are driven by taking the latest one Robolectric recorded, clicking its views and idling
 * the main looper so the result is applied before the assertions.
 */
package com.veldeza.browser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.veldeza.browser.controllers.WebViewBrowserController;
import com.veldeza.browser.provider.BrowserProvider;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettings;
import unnamed.BrowserJsBridge;
import unnamed.SuggestionAdapter;

/** The settings page (x:setting) as it calls the mbrowser bridge, and the dialogs it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    BrowserActivity activity;
    BrowserJsBridge bridge;
    WebSettings otherTab; // a web page open in another window

    @Before
    public void openSettingsPage() {
        activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        activity.loadUrl("http://127.0.0.1:9/page");
        activity.openNewWindow("x:setting", true, 0);
        idle(0);
        // Window 0's settings are read once the settings window is open, so later checks on
        // otherTab show changes reaching a tab other than the settings page.
        otherTab = web(activity.getTabManager().getTab(0)).getSettings();
        WebView page = web(activity.getTabManager().getCurrentTab());
        assertEquals("x:setting", activity.getTabManager().getCurrentTab().getUrl());
        // The bridge is the object registered under the name mbrowser on the settings page's
        // WebView.
        bridge = (BrowserJsBridge) shadowOf(page).getJavascriptInterface("mbrowser");
    }

    static WebView web(Object tab) {
        return ((WebViewBrowserController) tab).getWebView();
    }

    static void idle(long ms) {
        // Runs main-looper tasks due within ms; 0 runs only what is already due.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle(0);
    }

    boolean windowFlag(int flag) {
        // True when the given bit is set in the window's layout flags, e.g. FLAG_FULLSCREEN after
        // status-bar style 2.
        return (activity.getWindow().getAttributes().flags & flag) != 0;
    }

    boolean menuChecked(int item) {
        PhoneBrowserActivtyDelegate d = (PhoneBrowserActivtyDelegate) activity.getDelegate();
        // An open menu is dismissed and reopened through the toolbar button, so the checked state
        // is read from a menu shown after the latest change.
        if (d.mainMenu.isShowing()) {
            d.mainMenu.dismiss();
        }
        activity.findViewById(R.id.toolbar_btn_menu).performClick();
        return d.mainMenu.findItem(item).isChecked();
    }

    /** Runs a bridge call on a thread of its own, as a WebView delivers it; rethrows what it threw. */
    void fromBridgeThread(Runnable call) {
        // A one-element array carries the failure out of the lambda, which may only capture
        // effectively final locals; join makes the worker's write visible before it is read here.
        Throwable[] thrown = new Throwable[1];
        Thread t = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable e) {
                thrown[0] = e;
            }
        });
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (thrown[0] != null) {
            // Wrapping the failure in an AssertionError makes a throw on the worker thread fail
            // the test on the calling thread.
            throw new AssertionError("bridge call threw", thrown[0]);
        }
    }

    /** Sets a toggle on then off as the page's checkbox does; each time the page reads it back. */
    void toggle(String key, Consumer<Boolean> set, Predicate<Boolean> governs) {
        // Each toggle is set true then false, so a setter that only ever turns on, or ignores
        // false, fails on the second pass.
        for (boolean on : new boolean[] { true, false }) {
            set.accept(on);
            // 1100 ms of looper time pass before reading back, so work the setter posted with a
            // delay up to that long has run.
            idle(1100);
            // A null key skips the stored-value check, as for keepPortrait, which is read back
            // through its own getter instead.
            if (key != null) {
                assertEquals(key, on, bridge.getBooleanPreference(key));
            }
            assertTrue(key + " governs, on=" + on, governs.test(on));
        }
    }

    @Test
    public void eachToggleIsStoredUnderItsKeyAndTakesEffect() {
        AppSettings s = AppSettings.getInstance();
        int toolbarBg = R.drawable.night_tool_bar_bg;
        // Night mode must agree in four places: the settings object, the bridge, the main menu's
        // check mark and the toolbar's background resource.
        toggle("enter-night-mode", bridge::enterNightMode, on -> s.nightMode == on && bridge.inNightMode() == on
                && menuChecked(R.string.menu_night_mode) == on
                && (shadowOf(activity.findViewById(R.id.toolbar_container).getBackground())
                        .getCreatedFromResId() == toolbarBg) == on);
        // Private mode must turn off form-data saving on the other tab and the remember_passwords
        // preference.
        toggle("enter-private-mode", bridge::enterPrivateMode, on -> otherTab.getSaveFormData() == !on
                && bridge.getBooleanPreference("remember_passwords") == !on);
        // keepScreenOn is called from a non-main thread, as a WebView delivers it, and the window
        // flag must still follow.
        toggle("keep-screen-on", on -> fromBridgeThread(() -> bridge.keepScreenOn(on)),
                on -> windowFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == on);
        toggle(null, bridge::keepPortrait, on -> bridge.isPortraitModel() == on
                && (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) == on);
        toggle("disable-cookies", bridge::disableCookies, on -> CookieManager.getInstance().acceptCookie() == !on);
        toggle("enter-full-screen-mode", bridge::enterFullScreenMode, on -> (s.getLayoutType() == 1) == on
                && menuChecked(R.string.menu_full_screen) == on);
        toggle("disable-pull-to-refresh-gesture", bridge::disablePullToRefreshGesture,
                on -> s.disablePullToRefreshGesture == on);
        toggle("disable-back-forward-gesture", bridge::disableBackForwardGesture,
                on -> s.disableBackForwardGesture == on);
        // Multi-window support must drive s.hitTestEnabled along with the other tab's setting.
        toggle("support-multi-win", bridge::supportMultiWin,
                on -> otherTab.supportMultipleWindows() == on && s.hitTestEnabled == on);
        // Super cache switches the other tab between LOAD_CACHE_ELSE_NETWORK and LOAD_DEFAULT.
        toggle("support-super-cache", bridge::supportSuperCache, on -> otherTab.getCacheMode()
                == (on ? WebSettings.LOAD_CACHE_ELSE_NETWORK : WebSettings.LOAD_DEFAULT));
        toggle("clean-web-cache-on-exit", bridge::cleanWebCacheOnExit, on -> s.cleanWebCacheOnExit == on);
        toggle("disable-url-auto-complete", bridge::disableUrlAutoComplete, on -> s.disableUrlAutoComplete == on);
        toggle("disable-search-bar-hotword", bridge::disableSearchBarHotWord, on -> s.disableSearchBarHotWord == on);
        // Only the stored key is checked for this toggle; its predicate always passes.
        toggle("close-ad-block-toast", bridge::closeAdBlockToast, on -> true);
        toggle("open-unclose-tab", bridge::autoOpenUncloseTab, on -> s.openUncloseTab == on);
    }

    @Test
    public void privateModeStopsHistorySuggestions() throws Exception {
        ContentValues v = new ContentValues();
        v.put("title", "Example");
        v.put("url", "http://example.test/");
        v.put("host", "example.test");
        activity.getContentResolver().insert(BrowserProvider.HISTORY_URI, v);
        // The inserted history row must be suggested for "exam" before private mode, and not for
        // "examp" after it.
        assertTrue(suggests("exam", "http://example.test/"));
        bridge.enterPrivateMode(true);
        idle(0);
        assertFalse(suggests("examp", "http://example.test/"));
    }

    boolean suggests(String keyword, String url) throws Exception {
        AutoCompleteTextView box = activity.findViewById(R.id.search_box);
        SuggestionAdapter adapter = (SuggestionAdapter) box.getAdapter();
        adapter.getFilter().filter(keyword);
        boolean found = false;
        // Each of up to 40 rounds sleeps 100 ms of real time and advances the looper 250 ms before
        // scanning the adapter; the wait ends at the first match, so at most about 4 s.
        for (int i = 0; i < 40 && !found; i++) { // loads run on worker threads
            Thread.sleep(100);
            idle(250);
            for (int j = 0; j < adapter.getCount(); j++) {
                found |= url.equals(SuggestionAdapter.getSuggestUrl(adapter.getSuggestItem(j)));
            }
        }
        return found;
    }

    @Test
    public void textSizeFontSizeAndUserAgentApplyToOpenTabs() {
        bridge.zoomOut();
        // zoomOut must report 125, and the other tab's text zoom follows after one idle.
        assertEquals(125, bridge.getTextSize());
        idle(0);
        assertEquals(125, otherTab.getTextZoom());

        bridge.adjustFontSize();
        // Moving the font seekbar to 15 must set both the bridge's value and the other tab's zoom
        // to 200.
        Dialog font = ShadowDialog.getLatestDialog();
        ((SeekBar) font.findViewById(R.id.text_size_seekbar)).setProgress(15);
        idle(0);
        assertEquals(200, bridge.getTextSize());
        assertEquals(200, otherTab.getTextZoom());

        bridge.chooseUA();
        // Desktop is stored as "1" and gives the other tab a user agent containing X11; the main
        // menu's PC-mode item must also be checked.
        click(ShadowDialog.getLatestDialog(), R.id.desktop);
        assertEquals("1", AppSettings.getInstance().getString("user_agent", "0"));
        assertTrue(otherTab.getUserAgentString().contains("X11"));
        assertTrue(menuChecked(R.string.menu_pc_mode));

        bridge.chooseUA();
        // Custom opens a second dialog whose text becomes the user agent verbatim, stored as "7".
        click(ShadowDialog.getLatestDialog(), R.id.custom);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.text_info)).setText("TestAgent/1.0");
        click(input, R.id.btn_ok);
        assertEquals("7", AppSettings.getInstance().getString("user_agent", "0"));
        assertEquals("TestAgent/1.0", otherTab.getUserAgentString());
    }

    @Test
    public void homePageDownloadDirAndSearchEngineAreChosenAndUsed() {
        bridge.setHomePage();
        Dialog home = ShadowDialog.getLatestDialog();
        ((EditText) home.findViewById(R.id.homepage_url)).setText("http://127.0.0.1:9/home");
        // The saved home page must be what the toolbar's home button then loads.
        click(home, R.id.btn_ok);
        activity.findViewById(R.id.toolbar_btn_home).performClick();
        idle(0);
        assertEquals("http://127.0.0.1:9/home", activity.getTabManager().getCurrentTab().getUrl());

        // Surrounding spaces must be trimmed before the folder is stored, and the trimmed name
        // must appear in getBrowsreInfo.
        bridge.setDownloadDir();
        Dialog dir = ShadowDialog.getLatestDialog();
        ((EditText) dir.findViewById(R.id.edit_download_dir)).setText(" MyDownloads ");
        click(dir, R.id.btn_ok);
        assertEquals("MyDownloads", unnamed.DownloadController.getInstance().getDownloadDir());
        assertTrue(bridge.getBrowsreInfo().contains("download dir: MyDownloads"));

        bridge.chooseSearchEngine();
        RadioGroup engines = ShadowDialog.getLatestDialog().findViewById(R.id.radioGroup);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < engines.getChildCount(); i++) {
            names.add(((android.widget.RadioButton) engines.getChildAt(i)).getText().toString());
        }
        // The engines are listed in this order with Custom last, so child 1 is Google and the last
        // child opens the custom-URL dialog.
        assertEquals(java.util.Arrays.asList("Bing", "Google", "DuckDuckGo", "Custom"), names);
        engines.getChildAt(1).performClick();
        assertEquals("http://www.google.com/search?q=cats", search("cats"));

        bridge.chooseSearchEngine();
        engines = ShadowDialog.getLatestDialog().findViewById(R.id.radioGroup);
        engines.getChildAt(engines.getChildCount() - 1).performClick();
        Dialog custom = ShadowDialog.getLatestDialog();
        ((EditText) custom.findViewById(R.id.text_info)).setText("http://127.0.0.1:9/s?q=");
        // A template without %keywords% is refused with a toast, and the previous engine, Google,
        // stays in use.
        click(custom, R.id.btn_ok);
        assertEquals(activity.getString(R.string.toast_lost_keyword_variable), ShadowToast.getTextOfLatestToast());
        assertEquals("http://www.google.com/search?q=dogs", search("dogs"));

        bridge.chooseSearchEngine();
        engines = ShadowDialog.getLatestDialog().findViewById(R.id.radioGroup);
        engines.getChildAt(engines.getChildCount() - 1).performClick();
        custom = ShadowDialog.getLatestDialog();
        ((EditText) custom.findViewById(R.id.text_info)).setText("http://127.0.0.1:9/s?q=%keywords%");
        click(custom, R.id.btn_ok);
        assertEquals("http://127.0.0.1:9/s?q=dogs", search("dogs"));
    }

    @Test
    public void searchesBecomeHotWordsUntilSearchHistoryIsCleaned() {
        // No hot words exist yet, so the switch is hidden.
        assertFalse(bridge.supportHotWords());
        search("cats");
        search("dogs");
        // Neither the typed address nor the search made in private mode may be recorded; only
        // "cats" and "dogs" are kept, newest first.
        search("127.0.0.1:9/typed");
        bridge.enterPrivateMode(true);
        search("secret");
        bridge.enterPrivateMode(false);
        java.util.List<String> words = new java.util.ArrayList<>();
        for (unnamed.TabItem word : unnamed.HotWordsManager.getInstance().getHotwords()) {
            words.add(word.url);
        }
        assertEquals(java.util.Arrays.asList("dogs", "cats"), words);
        assertTrue("the hot-word switch shows", bridge.supportHotWords());
        activity.findViewById(R.id.toolbar_btn_home).performClick();
        idle(0);
        AutoCompleteTextView box = activity.findViewById(R.id.search_box);
        // The search box's hint must show the newest hot word after the search_preffix string.
        assertEquals(activity.getString(R.string.search_preffix) + "dogs", box.getHint().toString());

        // Cleaning only search history must remove the hot words again.
        clean(false, true, false);
        assertFalse(bridge.supportHotWords());
    }

    @Test
    public void checkForUpdateAsksTheSetServerAndShareToFriendSendsTheApp() throws Exception {
        // Before update_url points at the local server, the check ends with the load-error toast.
        bridge.checkUpdate();
        idle(0);
        assertEquals(activity.getString(R.string.toast_load_data_error), ShadowToast.getTextOfLatestToast());

        int[] latest = { 1 }; // the app's version code is 1
        // Port 0 lets the system choose a free port, which is read back for update_url; the
        // handler reads latest[0] on every request, so the test can raise it between checks.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = ("{\"version_code\":" + latest[0] + ",\"url\":\"http://127.0.0.1:9/new.apk\"}").getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            AppSettings.getInstance().put("update_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            bridge.checkUpdate();
            // The answer is awaited with LauncherTest.waitFor rather than a single idle: version 1
            // matches the app's, giving the latest-version toast, and version 2 gives a dialog
            // whose positive button loads the apk URL.
            LauncherTest.waitFor(() -> activity.getString(R.string.toast_is_latest_version)
                    .equals(ShadowToast.getTextOfLatestToast()));
            latest[0] = 2;
            bridge.checkUpdate();
            LauncherTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle(0);
            assertEquals("http://127.0.0.1:9/new.apk", activity.getTabManager().getCurrentTab().getUrl());
        } finally {
            // Stopping in finally means a failed assertion cannot leave the server holding its
            // port.
            server.stop(0);
        }

        bridge.openMarket();
        idle(0);
        // The market link started by openMarket is reused as the expected middle line of the
        // shared text, between the app name and the share_sign string.
        String market = shadowOf(activity).getNextStartedActivity().getDataString();
        bridge.sharePage();
        Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.app_name) + "\n" + market + "\n" + activity.getString(R.string.share_sign),
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    String search(String words) {
        // Focus, text and the IME search action go through the search box the way a user's typing
        // would, and the current tab's URL after one idle is returned.
        AutoCompleteTextView box = activity.findViewById(R.id.search_box);
        box.requestFocus();
        box.setText(words);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(0);
        return activity.getTabManager().getCurrentTab().getUrl();
    }

    void statusBar(int style) {
        // Picks list item style in the status-bar dialog.
        bridge.changeStatusBarStyle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(style);
    }

    void layout(int button) {
        bridge.changeBrowserLayout();
        click(ShadowDialog.getLatestDialog(), button);
    }

    @Test
    public void layoutStyleSaveTrafficAndStatusBarAreStoredAndApplied() {
        int fullscreen = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // Style 2 hides the status bar, and locking both bars keeps it hidden with the top bar
        // visible; style 1 then shows it as translucent.
        statusBar(2);
        assertEquals("2", AppSettings.getInstance().statusBarStyle);
        assertTrue(windowFlag(fullscreen));
        layout(R.id.lock_both);
        assertEquals(0, AppSettings.getInstance().getLayoutType());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.top_content).getVisibility());
        assertTrue("status bar stays hidden", windowFlag(fullscreen));
        statusBar(1);
        assertFalse(windowFlag(fullscreen));
        assertTrue(windowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS));

        // Full-screen layout must set the flag, the stored toggle and the menu check, and
        // status-bar style 0 must not undo it; turning the toggle off returns layout type 0 and
        // clears the flag.
        layout(R.id.full_screen_mode);
        assertTrue(windowFlag(fullscreen));
        assertTrue(bridge.getBooleanPreference("enter-full-screen-mode"));
        assertTrue(menuChecked(R.string.menu_full_screen));
        statusBar(0);
        assertTrue("full screen stays", windowFlag(fullscreen));
        bridge.enterFullScreenMode(false);
        idle(1100);
        assertEquals(0, AppSettings.getInstance().getLayoutType());
        assertFalse(windowFlag(fullscreen));

        bridge.changeSaveTrafficStrategy();
        // Item 1 of the save-traffic dialog is stored as 1 and must block network images on the
        // other tab and check the no-picture menu item.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle(0);
        assertEquals(1, AppSettings.getInstance().getInt("save_traffic_strategy", 0));
        assertTrue(otherTab.getBlockNetworkImage());
        assertTrue(menuChecked(R.string.menu_no_pic));

        statusBar(1);
        // A freshly built activity must read style 1 back and apply the translucent flag when it
        // starts.
        activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        assertTrue("applied on start", windowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS));
    }

    int count(Uri uri) {
        // try-with-resources closes the cursor after counting its rows.
        try (Cursor c = activity.getContentResolver().query(uri, null, null, null, null)) {
            return c.getCount();
        }
    }

    void clean(boolean history, boolean searches, boolean cookies) {
        bridge.cleanData();
        Dialog d = ShadowDialog.getLatestDialog();
        for (Object[] box : new Object[][] { { R.id.clean_his, history }, { R.id.clean_search_his, searches },
                { R.id.clean_cookies, cookies } }) {
            // Each box is clicked only when its state differs from the wanted one, so the dialog's
            // default ticks do not matter.
            CheckBox b = d.findViewById((Integer) box[0]);
            if (b.isChecked() != (Boolean) box[1]) {
                b.performClick();
            }
        }
        click(d, R.id.btn_ok);
    }

    @Test
    public void cleanDataClearsOnlyTheTickedKinds() {
        ContentValues v = new ContentValues();
        v.put("url", "http://127.0.0.1:9/a");
        activity.getContentResolver().insert(BrowserProvider.HISTORY_URI, v);
        CookieManager.getInstance().setCookie("http://127.0.0.1:9/", "a=1");
        unnamed.HotWordsManager.getInstance().recordSearch("dogs");

        // Cookies only: the history row and the hot words must survive while the cookie is gone.
        clean(false, false, true);
        assertEquals(1, count(BrowserProvider.HISTORY_URI));
        assertTrue(bridge.supportHotWords());
        assertNull(CookieManager.getInstance().getCookie("http://127.0.0.1:9/"));

        CookieManager.getInstance().setCookie("http://127.0.0.1:9/", "a=1");
        // History and searches only: the history row must go while the reset cookie survives.
        clean(true, true, false);
        assertEquals(0, count(BrowserProvider.HISTORY_URI));
        assertNotNull(CookieManager.getInstance().getCookie("http://127.0.0.1:9/"));
    }

    @Test
    public void backupThenRestoreBringsBackARemovedBookmark() {
        ContentValues v = new ContentValues();
        v.put("title", "Kept");
        v.put("url", "http://127.0.0.1:9/kept");
        activity.getContentResolver().insert(BrowserProvider.BOOKMARKS_URI, v);
        // The backup is confirmed before the bookmark is removed, so the backup holds it.
        bridge.backupUserData();
        click(ShadowDialog.getLatestDialog(), R.id.btn_ok);

        // Removal asks for confirmation in a dialog, which the next click confirms.
        bridge.removeBookmark("http://127.0.0.1:9/kept");
        idle(0);
        click(ShadowDialog.getLatestDialog(), R.id.btn_ok);
        assertFalse(bridge.getBookmarks("root").contains("/kept"));

        // Restoring and confirming must bring the bookmark back into the root folder's list.
        bridge.restroeUserData();
        click(ShadowDialog.getLatestDialog(), R.id.btn_ok);
        assertTrue(bridge.getBookmarks("root").contains("/kept"));
    }
}
