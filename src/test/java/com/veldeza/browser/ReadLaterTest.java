package com.veldeza.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.veldeza.browser.controllers.WebViewBrowserController;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.BrowserJsBridge;
import unnamed.IconManager;
import unnamed.MenuItem;

/** Offline reading: save a page, list it on x:rl, open its archive, delete it. */
@RunWith(RobolectricTestRunner.class)
public class ReadLaterTest {

    private static final String PAGE = "http://127.0.0.1:9/story";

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
        JSONArray fresh = new JSONArray(bridge.loadReadlaters(0));
        assertEquals(1, fresh.length());
        JSONObject row = fresh.getJSONObject(0);
        assertEquals(PAGE, row.getString("url"));
        assertEquals(1, row.getInt("status"));
        assertEquals("[]", bridge.loadReadlaters(1));

        bridge.openReadLater(row.getString("id"));
        ShadowLooper.idleMainLooper();
        assertEquals("file://" + IconManager.getInstance().getCachePath(PAGE, 3),
                shadowOf(tab.getWebView()).getLastLoadedUrl());

        bridge.removeReadLater(row.getString("id"));
        assertEquals("[]", bridge.loadReadlaters(0));
    }
}
