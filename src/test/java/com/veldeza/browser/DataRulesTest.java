/*
 * Robolectric tests of the rules under the data pages. Bookmarks are inserted straight through
 * BrowserProvider and reordered through the bridge. History rows are written by the WebView
 * client's doUpdateVisitedHistory and read back with a query. Quick-access tiles are removed
 * through the home tab's context menu and added again. Each test uses its own activity, and the
 * looper is idled so tab changes and posted work have run before anything is read.
 */
package com.veldeza.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.webkit.WebView;

import com.veldeza.browser.controllers.HomeBrowserController;
import com.veldeza.browser.controllers.WebViewBrowserController;
import com.veldeza.browser.provider.BrowserProvider;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppSettings;
import unnamed.BrowserJsBridge;
import unnamed.MenuItemImpl;
import unnamed.QuickAccessItem;

/** The rules under bookmarks order, history recording and quick-access tiles. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

    BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();

    WebView open(String url) {
        activity.loadUrl(url);
        ShadowLooper.idleMainLooper();
        return ((WebViewBrowserController) activity.getTabManager().getCurrentTab()).getWebView();
    }

    /**
     * Rows go in without item_order; type 1 marks a folder whose url, e.g. "dir:1", is the parent
     * key of its children, and type 0 a plain bookmark.
     */
    void bookmark(String title, String url, int type, String parent) {
        ContentValues v = new ContentValues();
        v.put("title", title);
        v.put("url", url);
        v.put("type", type);
        v.put("parent", parent);
        activity.getContentResolver().insert(BrowserProvider.BOOKMARKS_URI, v);
    }

    /**
     * Title followed by item_order, e.g. "A2;B4;", so both order and numbering compare as one
     * string.
     */
    static String list(String json) throws Exception {
        JSONArray a = new JSONArray(json);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < a.length(); i++) {
            s.append(a.getJSONObject(i).getString("title")).append(a.getJSONObject(i).getInt("item_order")).append(';');
        }
        return s.toString();
    }

    @Test
    public void reorderDownPastOtherFoldersKeepsEachListInOrderAndUnknownOrderIsRefused() throws Exception {
        // Insertion order gives F, A, R and B the ids 1 to 4, which is why A reports 2 and R 3
        // below.
        bookmark("F", "dir:1", 1, "root");
        bookmark("A", "http://127.0.0.1/a", 0, "dir:1");
        bookmark("R", "http://127.0.0.1/r", 0, "root");
        bookmark("B", "http://127.0.0.1/b", 0, "dir:1");
        BrowserJsBridge b = (BrowserJsBridge) shadowOf(open("x:bookmark")).getJavascriptInterface("mbrowser");
        // Unordered rows report their id and keep it as order from then on.
        assertEquals("A2;B4;", list(b.getBookmarks("dir:1")));
        assertEquals("F1;R3;", list(b.getBookmarks("root")));

        // Moving order 2 (A) down to 4: every row ordered 3 to 4 shifts up one across all lists,
        // so R in root becomes 2, B becomes 3 and A takes 4, with each list still sorted.
        assertTrue(b.bookmarkNewOrder(2, 4));
        assertEquals("B3;A4;", list(b.getBookmarks("dir:1")));
        assertEquals("F1;R2;", list(b.getBookmarks("root")));
        // Moving 4 up to 3: A takes 3 and B shifts to 4, while R at 2 lies outside the range and
        // keeps its order.
        assertTrue(b.bookmarkNewOrder(4, 3));
        assertEquals("A3;B4;", list(b.getBookmarks("dir:1")));
        // No row has order 9, so the call returns false and root is unchanged.
        assertFalse(b.bookmarkNewOrder(9, 1));
        assertEquals("F1;R2;", list(b.getBookmarks("root")));
    }

    @Test
    public void historyCountsRevisitsInOneRowAndSkipsReloadsLocalPagesAndPrivateMode() throws Exception {
        WebView w = open("http://127.0.0.1/p");
        shadowOf(w).getWebViewClient().doUpdateVisitedHistory(w, "http://127.0.0.1/p", false);
        // The same url reported again with isReload true is expected not to count as a visit.
        shadowOf(w).getWebViewClient().doUpdateVisitedHistory(w, "http://127.0.0.1/p", true);
        WebView local = open("x:bookmark");
        // The asset page behind x:bookmark, reported by its file url, is expected not to be
        // recorded.
        shadowOf(local).getWebViewClient().doUpdateVisitedHistory(local, "file:///android_asset/bookmark.html", false);
        Thread.sleep(2);
        w = open("http://127.0.0.1/p");
        // A real revisit is expected to raise visits to 2 on the existing row instead of adding a
        // second one.
        shadowOf(w).getWebViewClient().doUpdateVisitedHistory(w, "http://127.0.0.1/p", false);
        // Private mode is switched on before the last visit, so that url is expected to leave no
        // row.
        AppSettings.getInstance().put("enter-private-mode", true);
        w = open("http://127.0.0.1/secret");
        shadowOf(w).getWebViewClient().doUpdateVisitedHistory(w, "http://127.0.0.1/secret", false);

        Cursor c = activity.getContentResolver().query(BrowserProvider.HISTORY_URI,
                new String[] { "url", "host", "visits" }, null, null, null);
        // Only the /p row remains, its host taken from the url and its visits at 2.
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("http://127.0.0.1/p", c.getString(0));
        assertEquals("127.0.0.1", c.getString(1));
        assertEquals(2, c.getInt(2));
        c.close();
    }

    /** The tile of url on the home grid, and how many tiles have it. */
    static QuickAccessItem tile(HomeBrowserController home, String url, int times) {
        QuickAccessItem found = null;
        for (int i = 0; i < home.gridView.getAdapter().getCount(); i++) {
            QuickAccessItem item = (QuickAccessItem) home.gridView.getAdapter().getView(i, null, home.gridView).getTag();
            if (item.url.equals(url)) {
                found = item;
                times--;
            }
        }
        assertEquals(0, times);
        return found;
    }

    @Test
    public void removedTileAddedAgainShowsOnceOnHome() {
        activity.addQuickAccess("T", "http://127.0.0.1/t", 0);
        activity.loadUrl("x:home");
        ShadowLooper.idleMainLooper();
        HomeBrowserController home = (HomeBrowserController) activity.getTabManager().getCurrentTab();
        // The remove action works on selectedItem, so it is set before the menu item is fired.
        home.selectedItem = tile(home, "http://127.0.0.1/t", 1);
        MenuItemImpl remove = new MenuItemImpl();
        remove.setId(R.string.context_menu_remve_qa);
        home.onContextMenuItemSelected(remove, null);
        tile(home, "http://127.0.0.1/t", 0);

        // Re-adding a removed url is expected to show one tile carrying the new title, not the old
        // and new side by side; the idle lets the grid refresh.
        activity.addQuickAccess("T2", "http://127.0.0.1/t", 0);
        ShadowLooper.idleMainLooper();
        assertEquals("T2", tile(home, "http://127.0.0.1/t", 1).title);
    }
}
