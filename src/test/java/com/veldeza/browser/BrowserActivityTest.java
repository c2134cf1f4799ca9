/*
 * Robolectric tests of the browser screen, driven through its views. Each test builds
 * BrowserActivity from an intent. It then clicks toolbar buttons, types into the search box,
 * presses menu rows, or calls the tab's WebView client, idling the main looper after each step so
 * posted work runs. The tab manager gives the current tab, and a web tab's shadow WebView shows
 * which url was loaded and which back calls were made. Dialogs are answered through the shadow
 * dialog helpers.
 */
package com.veldeza.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.veldeza.browser.controllers.HomeBrowserController;
import com.veldeza.browser.controllers.LauncherBrowserController;
import com.veldeza.browser.controllers.ReadlaterBrowserController;
import com.veldeza.browser.controllers.WebViewBrowserController;
import com.veldeza.browser.provider.BrowserProvider;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import unnamed.AppSettings;
import unnamed.BrowserController;
import unnamed.BrowserTab;
import unnamed.BrowserWebViewClient;

/** The browser screen, its windows and the web tab, driven through the views the user touches. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    BrowserActivity activity;
    BrowserController tabs;

    @Before
    public void start() {
        // Every test starts as a launcher start; tests that need another intent call start(Intent)
        // again.
        start(new Intent(Intent.ACTION_MAIN));
    }

    void start(Intent intent) {
        activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        tabs = activity.getTabManager();
        idle();
    }

    static void idle() {
        // Runs the main looper's tasks due within one second, including delayed ones, not only
        // those ready now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    BrowserTab current() {
        return tabs.getCurrentTab();
    }

    ShadowWebView web() {
        return shadowOf(((WebViewBrowserController) current()).getWebView());
    }

    void type(String text) {
        AutoCompleteTextView box = (AutoCompleteTextView) activity.findViewById(R.id.search_box);
        box.requestFocus();
        box.setText(text);
        // Focus, text and the GO editor action submit the box as the keyboard's Go key would.
        box.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
    }

    String badge() throws Exception {
        View b = activity.findViewById(R.id.toolbar_btn_muti_window);
        // The badge text sits in the button's indicatorText field and is read by reflection;
        // String.valueOf turns a null into "null".
        java.lang.reflect.Field f = b.getClass().getDeclaredField("indicatorText");
        f.setAccessible(true);
        return String.valueOf(f.get(b));
    }

    ListView tabList() {
        // The window list lives in the tab bar's container view.
        return (ListView) activity.delegate.tabBar.getContainer().findViewById(R.id.muti_window_list_view);
    }

    @Test
    public void homePageShowsAtStart() {
        assertTrue(current() instanceof HomeBrowserController);
        assertEquals("x:home", current().getUrl());
        FrameLayout frame = (FrameLayout) activity.findViewById(R.id.content_frame);
        // The current tab's view is the first child of content_frame, which shows it is the one on
        // screen.
        assertSame(current().getView(), frame.getChildAt(0));
        assertEquals(1, tabs.getTabCount());
    }

    @Test
    public void searchBoxOpensUrlOrSearchInCurrentWindow() {
        AppSettings.getInstance().put("search_engine_url", "http://127.0.0.1:9/s?q=%keywords%");
        type("example.com/a");
        assertTrue(current() instanceof WebViewBrowserController);
        assertEquals("http://example.com/a", web().getLastLoadedUrl());
        // Text that is not a url goes to the search engine template: %keywords% is replaced, and
        // the space is encoded as +.
        type("two words");
        assertEquals("http://127.0.0.1:9/s?q=two+words", web().getLastLoadedUrl());
        type("x:bookmark");
        // An x: page loads its asset file in the same web tab.
        assertEquals("file:///android_asset/bookmark.html", web().getLastLoadedUrl());
        // Every entry reuses the one window instead of opening another.
        assertEquals(1, tabs.getTabCount());
        assertSame(current().getView(), ((FrameLayout) activity.findViewById(R.id.content_frame)).getChildAt(0));
    }

    /** Forward's alpha in its current state (lighter while disabled). */
    float forwardAlpha() {
        return activity.findViewById(R.id.toolbar_btn_forward).getAlpha();
    }

    @Test
    public void backForwardStopAndHome() {
        assertFalse(activity.findViewById(R.id.toolbar_btn_forward).isEnabled());
        // The alpha of the disabled state, compared later to show that forward looks enabled.
        float disabled = forwardAlpha();
        activity.loadUrl("http://a.test/");
        idle();
        BrowserTab page = current();
        // With no WebView history, back leaves the page for the home tab and enables forward.
        click(R.id.toolbar_btn_back);
        assertTrue(current() instanceof HomeBrowserController);
        assertTrue(activity.findViewById(R.id.toolbar_btn_forward).isEnabled());
        assertNotEquals(disabled, forwardAlpha(), 0.01f);
        click(R.id.toolbar_btn_forward);
        // Forward returns the same tab object, not a reloaded one.
        assertSame(page, current());
        // Back inside the page's own history stays in the tab.
        web().setCanGoBack(true);
        click(R.id.toolbar_btn_back);
        assertEquals(1, web().getGoBackInvocations());
        assertSame(page, current());
        // While loading, forward is Stop.
        WebView wv = ((WebViewBrowserController) page).getWebView();
        // A page start puts the title bar in state 1. Pressing forward while loading moves it to
        // state 2 and keeps the same tab.
        WebViewBrowserController.getWebViewClient((WebViewBrowserController) page).onPageStarted(wv, "http://a.test/b", null);
        assertEquals(1, activity.getTitleBar().getState());
        click(R.id.toolbar_btn_forward);
        assertEquals(2, activity.getTitleBar().getState());
        assertSame(page, current());
        // Home from a web page shows the home tab without adding a window.
        click(R.id.toolbar_btn_home);
        assertTrue(current() instanceof HomeBrowserController);
        assertEquals(1, tabs.getTabCount());
    }

    @Test
    public void artSetFromCodeIsBitmaps() throws Exception {
        // Every drawable named ic_action_, ic_context_, ic_main_menu_, ic_fav_ or ic_dialog_, and
        // toolbar_btn_forward, must load as a BitmapDrawable; the field name is the failure
        // message.
        for (java.lang.reflect.Field f : R.drawable.class.getFields()) {
            if (f.getName().matches("ic_(action|context|main_menu|fav|dialog)_.*|toolbar_btn_forward")) {
                assertTrue(f.getName(), activity.getDrawable(f.getInt(null)) instanceof BitmapDrawable);
            }
        }
    }

    @Test
    public void windowsOpenListSwitchAndClose() throws Exception {
        assertEquals("1", badge());
        String first = tabs.getCurrentWindow().getWindowId();
        // A long click on the window button opens a second window, which becomes current.
        activity.findViewById(R.id.toolbar_btn_muti_window).performLongClick();
        idle();
        String second = tabs.getCurrentWindow().getWindowId();
        assertEquals(2, tabs.getTabCount());
        assertNotEquals(first, second);
        assertEquals("2", badge());
        // A short click shows the window list, with one row per window.
        click(R.id.toolbar_btn_muti_window);
        assertTrue(activity.delegate.tabBar.isShowing());
        ListView list = tabList();
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is the first window.
        list.performItemClick(null, 0, 0);
        idle();
        assertEquals(first, tabs.getCurrentWindow().getWindowId());
        // Close the current window with its row's close button: the other one remains.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.muti_win_item_close).performClick();
        idle();
        assertEquals(1, tabs.getTabCount());
        // Closing the current window makes the remaining one current and updates both the badge
        // and the list.
        assertEquals(second, tabs.getCurrentWindow().getWindowId());
        assertEquals("1", badge());
        assertEquals(1, list.getAdapter().getCount());
        // Closing the last one leaves a fresh x:home.
        list.getAdapter().getView(0, null, list).findViewById(R.id.muti_win_item_close).performClick();
        idle();
        assertEquals(1, tabs.getTabCount());
        assertNotEquals(second, tabs.getCurrentWindow().getWindowId());
        assertTrue(current() instanceof HomeBrowserController);
    }

    @Test
    public void eachPageOpensInItsController() {
        // Each x: name paired with its asset file; all of them load in a plain web tab and keep
        // the x: url.
        String[][] pages = { { "x:bookmark", "bookmark" }, { "x:history", "history" }, { "x:download", "download" },
                { "x:setting", "setting" }, { "x:rl", "readlater" }, { "x:log", "log" } };
        for (String[] p : pages) {
            activity.loadUrl(p[0]);
            assertEquals(WebViewBrowserController.class, current().getClass());
            assertEquals("file:///android_asset/" + p[1] + ".html", web().getLastLoadedUrl());
            assertEquals(p[0], current().getUrl());
        }
        // x:launcher has its own controller class.
        activity.loadUrl("x:launcher");
        assertTrue(current() instanceof LauncherBrowserController);
        ContentValues v = new ContentValues();
        v.put("title", "saved");
        v.put("url", "file:///saved/page.mht");
        // rl:<row id> opens a read-later entry by its provider row and loads the saved file url.
        Uri row = activity.getContentResolver().insert(BrowserProvider.READ_LATER_URI, v);
        activity.loadUrl("rl:" + row.getLastPathSegment());
        assertTrue(current() instanceof ReadlaterBrowserController);
        assertEquals("file:///saved/page.mht", web().getLastLoadedUrl());
        // The main menu opens its pages the same way.
        activity.delegate.onContextMenuItemSelected(activity.delegate.mainMenu.findItem(R.string.menu_downloads), null);
        assertEquals("x:download", current().getUrl());
        assertEquals(1, tabs.getTabCount());
    }

    @Test
    public void longPressOnLinkOpensItInNewWindow() {
        activity.loadUrl("http://a.test/");
        idle();
        BrowserTab page = current();
        WebView wv = ((WebViewBrowserController) page).getWebView();
        // An anchor hit with a link url makes the long-press offer link entries, with open-in-new
        // first.
        shadowOf(wv).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://b.test/"));
        // WebView.performLongClick needs the Chromium provider: call the listener it would call.
        View.OnLongClickListener press = shadowOf(wv).getOnLongClickListener();
        assertTrue(press.onLongClick(wv));
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.main_root);
        View menu = root.getChildAt(root.getChildCount() - 1);
        ListView items = (ListView) menu.findViewById(R.id.context_menu_list_view);
        assertEquals(activity.getString(R.string.context_menu_open_new), ((unnamed.MenuItem) items.getItemAtPosition(0)).getTitle().toString());
        // Open in new window adds the link as tab 1 while the current tab stays the same.
        items.performItemClick(null, 0, 0);
        idle();
        assertEquals(2, tabs.getTabCount());
        assertSame(page, current());
        assertEquals("http://b.test/", tabs.getTab(1).getUrl());
    }

    @Test
    public void viewIntentOpensItsUrlFirst() {
        // A VIEW intent's url is loaded first instead of the home tab, still in one window.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("http://c.test/")));
        assertEquals("http://c.test/", web().getLastLoadedUrl());
        assertEquals(1, tabs.getTabCount());
    }

    @Test
    public void homePageWithoutSchemeOpensAtStartAndOnHome() {
        for (String home : new String[] { "www.example.com", "example.org/x" }) {
            AppSettings.getInstance().put("home_page", home);
            start();
            assertEquals("http://" + home, web().getLastLoadedUrl());
            activity.loadUrl("x:bookmark");
            click(R.id.toolbar_btn_home);
            assertEquals("http://" + home, web().getLastLoadedUrl());
        }
        // A home page that no rule takes starts on the home grid.
        AppSettings.getInstance().put("home_page", "ftp://a.test/");
        start();
        assertTrue(current() instanceof HomeBrowserController);
        assertEquals(1, tabs.getTabCount());
    }

    @Test
    public void backKeyClosesMenuThenGoesBackThenFinishes() {
        activity.loadUrl("http://a.test/");
        idle();
        click(R.id.toolbar_btn_menu);
        assertTrue(activity.delegate.mainMenu.isShowing());
        // The first back press closes the open menu without leaving the page, the second goes back
        // to home, and only the third finishes the activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.delegate.mainMenu.isShowing());
        assertTrue(current() instanceof WebViewBrowserController);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(current() instanceof HomeBrowserController);
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    static void press(AlertDialog dialog, int button) {
        // Clicks a dialog button and idles so the effects of its listener are visible.
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void sslErrorWarningAnswersTheHandler() {
        activity.loadUrl("https://s.test/");
        WebViewBrowserController page = (WebViewBrowserController) current();
        BrowserWebViewClient client = WebViewBrowserController.getWebViewClient(page);
        // An untrusted-certificate error with an expired flag added, giving two warnings in one
        // SslError.
        SslError error = new SslError(SslError.SSL_UNTRUSTED,
                new SslCertificate("CN=s.test", "CN=ca", "2020-01-01", "2030-01-01"), "https://s.test/");
        error.addError(SslError.SSL_EXPIRED);
        // answers counts proceed calls in [0] and cancel calls in [1].
        final int[] answers = new int[2];
        SslErrorHandler handler = new SslErrorHandler() {
            public void proceed() { answers[0]++; }
            public void cancel() { answers[1]++; }
        };
        client.onReceivedSslError(page.getWebView(), handler, error);
        // OK proceeds and Cancel cancels, giving one call of each.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, answers[0]);
        client.onReceivedSslError(page.getWebView(), handler, error);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, answers[1]);
        // View certificate: the certificate dialog, whose OK brings the warning back.
        client.onReceivedSslError(page.getWebView(), handler, error);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button opens the certificate dialog instead of answering the handler.
        press(warning, DialogInterface.BUTTON_NEUTRAL);
        AlertDialog cert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.ssl_certificate), shadowOf(cert).getTitle().toString());
        // One row for each warning, each with its own text.
        ViewGroup rows = (ViewGroup) shadowOf(cert).getView().findViewById(R.id.placeholder);
        String texts = "";
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts += ((android.widget.TextView) rows.getChildAt(i).findViewById(R.id.warning)).getText() + "|";
        }
        assertEquals(activity.getString(R.string.ssl_untrusted) + "|" + activity.getString(R.string.ssl_expired) + "|", texts);
        // After one proceed and one cancel the sum is 2, so 2 - 1 = 1 shows that viewing the
        // certificate answered neither.
        assertEquals(1, answers[0] + answers[1] - 1);
        // OK on the certificate dialog reopens the security warning, and proceeding from it brings
        // the proceed count to 2.
        press(cert, DialogInterface.BUTTON_POSITIVE);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.security_warning), shadowOf(again).getTitle().toString());
        press(again, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, answers[0]);
    }

    @Test
    public void httpAuthRequestShowsLoginDialog() {
        activity.loadUrl("http://s.test/");
        WebViewBrowserController page = (WebViewBrowserController) current();
        BrowserWebViewClient client = WebViewBrowserController.getWebViewClient(page);
        final String[] got = new String[3];
        // got keeps the user at [0], the password at [1] and a cancel mark at [2].
        HttpAuthHandler handler = new HttpAuthHandler() {
            public boolean useHttpAuthUsernamePassword() { return false; }
            public void proceed(String user, String password) { got[0] = user; got[1] = password; }
            public void cancel() { got[2] = "cancel"; }
        };
        client.onReceivedHttpAuthRequest(page.getWebView(), handler, "s.test", "realm");
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) login.findViewById(R.id.username_edit)).setText("ann");
        ((EditText) login.findViewById(R.id.password_edit)).setText("pw");
        // OK passes the typed name and password to proceed.
        press(login, DialogInterface.BUTTON_POSITIVE);
        assertEquals("ann", got[0]);
        assertEquals("pw", got[1]);
        client.onReceivedHttpAuthRequest(page.getWebView(), handler, "s.test", "realm");
        // Cancel on a second request calls the handler's cancel.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("cancel", got[2]);
    }
}
