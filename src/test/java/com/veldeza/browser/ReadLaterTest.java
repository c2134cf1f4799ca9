/*
 * Follows a page through offline reading. It is saved from the page menu or from a link's
 * long-press menu, listed through the mbrowser bridge on x:rl, opened from its archive file and
 * removed. Each test builds its own BrowserActivity and idles the main looper after every load, so
 * the x:rl tab and its bridge exist before they are queried.
 */
package com.veldeza.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.veldeza.browser.controllers.WebViewBrowserController;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.TreeSet;

import unnamed.BrowserJsBridge;
import unnamed.IconManager;
import unnamed.MenuItem;

/** Offline reading: save a page, list it on x:rl, open its archive, delete it. */
@RunWith(RobolectricTestRunner.class)
public class ReadLaterTest {

    private static final String PAGE = "http://127.0.0.1:9/story";

    /**
     * Writes size zero bytes to the cache file named for the URL, which gives the saved entry an
     * archive of that length; the first test writes 5000 bytes before x:rl is opened.
     */
    private static void writeArchive(String url, int size) throws Exception {
        // WebView writes no archive under Robolectric; the test writes what saveWebArchive would.
        File file = new File(IconManager.getInstance().getCachePath(url, 3));
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
    }

    @Test
    public void savedPageIsListedFreshOpensFromArchiveAndIsDeleted() throws Exception {
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        activity.loadUrl(PAGE);
        ShadowLooper.idleMainLooper();
        // The page menu's "offline reading" row.
        ListView menu = (ListView) activity.delegate.contextMenu.getContainer().findViewById(R.id.pop_menu_list_view);
        // Finds the row by its string id rather than a fixed position and clicks it in place.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getId() == R.string.pop_menu_offline_reading) {
                menu.performItemClick(null, i, i);
            }
        }
        writeArchive(PAGE, 5000);

        activity.loadUrl("x:rl");
        ShadowLooper.idleMainLooper();
        WebViewBrowserController tab = (WebViewBrowserController) activity.getTabManager().getCurrentTab();
        BrowserJsBridge bridge = (BrowserJsBridge) shadowOf(tab.getWebView()).getJavascriptInterface("mbrowser");
        // With argument 0 the one saved row comes back with status 1, while argument 1 lists
        // nothing yet.
        JSONArray fresh = new JSONArray(bridge.loadReadlaters(0));
        assertEquals(1, fresh.length());
        JSONObject row = fresh.getJSONObject(0);
        assertEquals(PAGE, row.getString("url"));
        assertEquals(1, row.getInt("status"));
        assertEquals("[]", bridge.loadReadlaters(1));

        // Opening must load the archive as a file URL built from the same cache path writeArchive
        // wrote to.
        bridge.openReadLater(row.getString("id"));
        ShadowLooper.idleMainLooper();
        assertEquals("file://" + IconManager.getInstance().getCachePath(PAGE, 3),
                shadowOf(tab.getWebView()).getLastLoadedUrl());

        // After removal the list for argument 0 is empty again.
        bridge.removeReadLater(row.getString("id"));
        assertEquals("[]", bridge.loadReadlaters(0));
    }

    /** Stands in for Chromium's requestFocusNodeHref: it sends the last hit link's url and text. */
    @Implements(WebView.class)
    public static class LinkShadow extends ShadowWebView {
        @Implementation
        protected void requestFocusNodeHref(Message msg) {
            // The url comes from the hit-test result the test set last, and the title is "Link "
            // plus the url's final character, so PAGE + "1" yields "Link 1".
            String url = getHitTestResult().getExtra();
            msg.getData().putString("url", url);
            msg.getData().putString("title", "Link " + url.substring(url.length() - 1));
            msg.sendToTarget();
        }
    }

    @Test
    @Config(shadows = LinkShadow.class)
    public void linksSavedFromLongPressKeepTheirTitles() throws Exception {
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        activity.loadUrl(PAGE);
        ShadowLooper.idleMainLooper();
        WebViewBrowserController tab = (WebViewBrowserController) activity.getTabManager().getCurrentTab();
        WebView wv = tab.getWebView();
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.main_root);
        // Each pass fakes a long press on an anchor, takes the root's newest child as the opened
        // context menu and clicks its row 1.
        for (String link : new String[] {PAGE + "1", PAGE + "2"}) {
            shadowOf(wv).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, link));
            shadowOf(wv).getOnLongClickListener().onLongClick(wv);
            View menu = root.getChildAt(root.getChildCount() - 1);
            ListView items = (ListView) menu.findViewById(R.id.context_menu_list_view);
            // the second row is "save for offline reading"
            items.performItemClick(null, 1, 1);
            ShadowLooper.idleMainLooper();
        }
        activity.loadUrl("x:rl");
        ShadowLooper.idleMainLooper();
        tab = (WebViewBrowserController) activity.getTabManager().getCurrentTab();
        BrowserJsBridge bridge = (BrowserJsBridge) shadowOf(tab.getWebView()).getJavascriptInterface("mbrowser");
        JSONArray rows = new JSONArray(bridge.loadReadlaters(0));
        // A TreeSet sorts the titles, so the check does not depend on the order loadReadlaters
        // returns them in.
        TreeSet<String> titles = new TreeSet<String>();
        for (int i = 0; i < rows.length(); i++) {
            titles.add(rows.getJSONObject(i).getString("title"));
        }
        // Both links must be listed, each under the title the shadow sent for it.
        assertEquals("[Link 1, Link 2]", titles.toString());
    }
}
