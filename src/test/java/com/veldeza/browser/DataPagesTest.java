/*
 * Robolectric tests that drive bookmarks, history, quick access and the x: pages through the app's
 * own entry points. These are BrowserActivity.loadUrl, the "mbrowser" JavaScript interface on the
 * tab's WebView, the dialogs the bridge calls open, and the page menu. Helpers idle the main
 * looper after each action, because tab switches and dialogs are posted there and would not exist
 * yet otherwise. Results are read back as the JSON strings the bridge returns to the pages.
 */
package com.veldeza.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.veldeza.browser.controllers.HomeBrowserController;
import com.veldeza.browser.controllers.WebViewBrowserController;

import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BrowserJsBridge;
import unnamed.QuickAccessItem;

/** Bookmarks, history, quick access and the x: pages, driven as the pages and the page menu do. */
@RunWith(RobolectricTestRunner.class)
public class DataPagesTest {

    /**
     * JUnit makes a new instance per test method, so each test gets a fresh activity taken through
     * create, start and resume.
     */
    BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();

    /**
     * The cast requires the current tab to be a WebViewBrowserController, so open serves web and
     * x: pages shown in a web tab, but not x:home.
     */
    WebView open(String url) {
        activity.loadUrl(url);
        ShadowLooper.idleMainLooper();
        return ((WebViewBrowserController) activity.getTabManager().getCurrentTab()).getWebView();
    }

    BrowserJsBridge bridge(WebView page) {
        // Returns the object registered under "mbrowser", the name the pages use in their
        // mbrowser.method( calls.
        return (BrowserJsBridge) shadowOf(page).getJavascriptInterface("mbrowser");
    }

    /** The AlertDialog just opened: fills the title field (and picks a folder), then OK. */
    void fillAndOk(String title, int folder) {
        // Idling first lets the dialog posted by the preceding bridge call show before it is
        // looked up.
        ShadowLooper.idleMainLooper();
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.bm_title)).setText(title);
        // A negative folder leaves the spinner as it is, as for creating a folder or editing;
        // index 1 files the bookmark in the folder just made, as the first test confirms.
        if (folder >= 0) {
            ((Spinner) d.findViewById(R.id.bm_dir)).setSelection(folder);
        }
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks a button of the dialog just opened (the confirm dialogs). */
    void click(int button) {
        ShadowLooper.idleMainLooper();
        // button is a view id inside the dialog's own layout, such as R.id.btn_ok, not a
        // DialogInterface button constant.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A visit as the WebView reports it: history entry first, the title later. */
    void visit(String url, String title) throws Exception {
        WebView w = open(url);
        Thread.sleep(2); // last_visit is the real clock, in ms
        // History entry first, then the title, so the title is expected to land on the row just
        // recorded.
        shadowOf(w).getWebViewClient().doUpdateVisitedHistory(w, url, false);
        shadowOf(w).getWebChromeClient().onReceivedTitle(w, title);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Joins titles with ';' so a whole list's order compares as one string, e.g. items A and B
     * give "A;B;", an empty array "".
     */
    static String titles(String json) throws Exception {
        JSONArray a = new JSONArray(json);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < a.length(); i++) {
            s.append(a.getJSONObject(i).getString("title")).append(';');
        }
        return s.toString();
    }

    @Test
    public void bookmarkInNewFolderIsListedReorderedEditedAndRemovedWithItsFolder() throws Exception {
        WebView page = open("x:bookmark");
        BrowserJsBridge b = bridge(page);
        // Creating a folder opens the same title dialog; the folder then lists under "root" as
        // type 1, and its url field is the key later getBookmarks calls use to list its children.
        b.addBookMarkDir("Docs");
        fillAndOk("Docs", -1);
        JSONObject dir = new JSONArray(b.getBookmarks("root")).getJSONObject(0);
        assertEquals(1, dir.getInt("type"));
        String folder = dir.getString("url");

        b.addBookMark("http://127.0.0.1/a");
        fillAndOk("A", 1);
        b.addBookMark("http://127.0.0.1/b");
        fillAndOk("B", 1);
        assertEquals("A;B;", titles(b.getBookmarks(folder)));
        assertEquals("Docs;", titles(b.getBookmarks("root")));

        JSONArray items = new JSONArray(b.getBookmarks(folder));
        // bookmarkNewOrder takes item_order values, B's then A's; true means the move happened,
        // after which B lists before A.
        int a = items.getJSONObject(0).getInt("item_order");
        assertTrue(b.bookmarkNewOrder(items.getJSONObject(1).getInt("item_order"), a));
        assertEquals("B;A;", titles(b.getBookmarks(folder)));

        items = new JSONArray(b.getBookmarks(folder));
        // editBookMark takes the item_order as a string; A now sits at index 1, and editing
        // changes its title but keeps its url.
        b.editBookMark("" + items.getJSONObject(1).getInt("item_order"));
        fillAndOk("A2", -1);
        assertEquals("B;A2;", titles(b.getBookmarks(folder)));
        assertEquals("http://127.0.0.1/a", new JSONArray(b.getBookmarks(folder)).getJSONObject(1).getString("url"));

        // Removing a folder asks first; after OK both root and the folder's own list are empty, so
        // its bookmarks went with it, and the page was told through updateBookmarkDomNode.
        b.removeBookmark(folder);
        click(R.id.btn_ok);
        assertEquals("[]", b.getBookmarks("root"));
        assertEquals("[]", b.getBookmarks(folder));
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().startsWith("updateBookmarkDomNode("));
    }

    @Test
    public void historyListsVisitsNewestFirstRemovesOneAndAsksBeforeClearing() throws Exception {
        visit("http://127.0.0.1/one", "One");
        visit("http://127.0.0.1/two", "Two");
        BrowserJsBridge b = bridge(open("x:history"));
        assertEquals("Two;One;", titles(b.getHistories()));

        b.removeHistory("http://127.0.0.1/two");
        assertEquals("One;", titles(b.getHistories()));

        // removeAllHistories only opens a confirm dialog: Cancel keeps the list, OK empties it.
        b.removeAllHistories();
        click(R.id.btn_cancel);
        assertEquals("One;", titles(b.getHistories()));
        b.removeAllHistories();
        click(R.id.btn_ok);
        assertEquals("[]", b.getHistories());
    }

    @Test
    public void quickAccessAddedFromPageMenuShowsOnHomeGrid() throws Exception {
        visit("http://127.0.0.1/qa", "Quick");
        // The page menu opens from the search-box more button; the loop finds the
        // add-to-quick-access entry by its string id rather than by position.
        activity.findViewById(R.id.btn_search_box_more).performClick();
        ShadowLooper.idleMainLooper();
        PhoneBrowserActivtyDelegate d = (PhoneBrowserActivtyDelegate) activity.getDelegate();
        ListView menu = (ListView) d.contextMenu.getContainer().findViewById(R.id.pop_menu_list_view);
        for (int i = 0; i < menu.getCount(); i++) {
            if (((unnamed.MenuItem) menu.getItemAtPosition(i)).getId() == R.string.pop_menu_add_to_quick_access) {
                menu.performItemClick(null, i, i);
            }
        }
        // Prefilled from the tab (Robolectric's WebView titles a page by its url); the user's title goes in.
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertEquals("http://127.0.0.1/qa", ((EditText) dlg.findViewById(R.id.qa_url)).getText().toString());
        EditText title = (EditText) dlg.findViewById(R.id.qa_title);
        assertEquals(activity.getTabManager().getCurrentTab().getTitle(), title.getText().toString());
        title.setText("Quick");
        click(R.id.btn_ok);

        // x:home is shown by a HomeBrowserController, not a WebView, so open() cannot be used
        // here.
        activity.loadUrl("x:home");
        ShadowLooper.idleMainLooper();
        HomeBrowserController home = (HomeBrowserController) activity.getTabManager().getCurrentTab();
        boolean shown = false;
        // getView builds each tile through the adapter, so the check reads the item and text the
        // grid would show, without any layout pass.
        for (int i = 0; i < home.gridView.getAdapter().getCount(); i++) {
            View tile = home.gridView.getAdapter().getView(i, null, home.gridView);
            QuickAccessItem item = (QuickAccessItem) tile.getTag();
            if (item.url.equals("http://127.0.0.1/qa")) {
                assertEquals("Quick", ((TextView) tile.findViewById(R.id.item_text)).getText().toString());
                shown = true;
            }
        }
        assertTrue(shown);
    }

    @Test
    public void eachPageLoadsInWebTabAndCallsOnlyBridgeMethods() throws Exception {
        // Each row holds the x: url, the asset page name and a function that page must define.
        String[][] pages = { { "x:bookmark", "bookmark", "updateBookmarkDomNode" },
                { "x:history", "history", "native_call_clearHistories" },
                { "x:download", "download", "native_call_clearDownloads" },
                { "x:setting", "setting", "updateNodeName" }, { "x:rl", "readlater", "native_call_clearReadlaters" },
                { "x:log", "log", "applyNightMode" }, { "x:marking", "marking", "cleanAll" },
                { "x:addons", "addons", "fill" }, { "x:store", "store", "load" } };
        for (String[] p : pages) {
            activity.loadUrl("x:home"); // each page opens from the home tab, through its own tab rule
            WebView w = open(p[0]);
            assertEquals("file:///android_asset/" + p[1] + ".html", shadowOf(w).getLastLoadedUrl());
            assertEquals(p[0], activity.getTabManager().getCurrentTab().getUrl());
            InputStream in = activity.getAssets().open(p[1] + ".html");
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // file as one token.
            String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
            // Every page must also define applyNightMode and disableNightMode; the failure message
            // names the page and the missing function.
            for (String fn : new String[] { p[2], "applyNightMode", "disableNightMode" }) {
                assertTrue(p[1] + " " + fn, html.contains("function " + fn + "("));
            }
            // Every mbrowser.name( call in the page must match a public bridge method annotated
            // @JavascriptInterface, since Android exposes only annotated methods to page script.
            Matcher m = Pattern.compile("mbrowser\\.(\\w+)\\(").matcher(html);
            while (m.find()) {
                boolean found = false;
                for (java.lang.reflect.Method method : BrowserJsBridge.class.getMethods()) {
                    found |= method.getName().equals(m.group(1)) && method.isAnnotationPresent(JavascriptInterface.class);
                }
                assertTrue(p[1] + " calls " + m.group(1), found);
            }
        }
    }
}
