package com.veldeza.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.veldeza.browser.controllers.WebViewBrowserController;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import unnamed.AdBlockManager;
import unnamed.AdRule;
import unnamed.AppSettings;
import unnamed.BaseConfig;
import unnamed.BrowserJsBridge;
import unnamed.BrowserWebViewClient;
import unnamed.ConfigManager;
import unnamed.ConfigServerStub;

/** Ad blocking: rules fetched from the config server block and count requests; marking rules. */
@RunWith(RobolectricTestRunner.class)
public class AdBlockTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    BrowserActivity activity;
    WebViewBrowserController tab;
    BrowserJsBridge bridge;

    @Before
    public void freshManager() throws Exception {
        // The manager's rule set is a static of the app; each test starts as a new app would.
        Field instance = AdBlockManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private void open(String url) {
        activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        activity.loadUrl(url);
        ShadowLooper.idleMainLooper();
        tab = (WebViewBrowserController) activity.getTabManager().getCurrentTab();
        bridge = (BrowserJsBridge) shadowOf(tab.getWebView()).getJavascriptInterface("mbrowser");
        BrowserWebViewClient client = WebViewBrowserController.getWebViewClient(tab);
        client.onPageStarted(tab.getWebView(), url, null);
    }

    private boolean blocked(String request) {
        WebView view = tab.getWebView();
        return WebViewBrowserController.getWebViewClient(tab).shouldInterceptRequest(view, request) != null;
    }

    @Test
    public void fetchedRulesBlockAndCountUntilSwitchedOff() throws Exception {
        Files.write(new File(folder.getRoot(), "browser.ad_rule2.json").toPath(),
                "[\"ads.example.com\", \"tracker.example.net/pixel\"]".getBytes("UTF-8"));
        ConfigServerStub server = new ConfigServerStub(folder.getRoot());
        AppSettings.getInstance().putString(BaseConfig.SERVER_URL_KEY, server.start());
        try {
            open("http://news.example.org/today");
            activity.delegate.onContextMenuItemSelected(activity.delegate.mainMenu.findItem(R.string.menu_ad_block), null);
            for (int i = 0; i < 100 && ConfigManager.getInstance().get("browser.ad_rule2") == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
        } finally {
            server.stop();
        }
        assertTrue(bridge.adBlockActived());

        assertTrue(blocked("http://ads.example.com/banner.js"));
        assertTrue(blocked("http://tracker.example.net/pixel/1.gif"));
        assertTrue(!blocked("http://cdn.example.org/app.js"));
        assertEquals(2, AdBlockManager.getInstance().getBlockedCount());
        assertEquals(2, bridge.getTotalBlockAds());

        bridge.activeAdBlock(false);
        assertTrue(!blocked("http://ads.example.com/banner.js"));
    }

    @Test
    public void markedElementRuleIsListedAndRemoved() throws Exception {
        open("http://news.example.org/today");
        bridge.markTouchElementIsAd(true);
        bridge.addAdBlockRule("{\"rule_type\":2,\"tag\":\"div\",\"class\":\"ad\"}", "http://news.example.org/today");

        JSONArray marked = new JSONArray(bridge.getMarkingAdBlockRules());
        assertEquals(1, marked.length());
        assertEquals("http://news.example.org", marked.getJSONObject(0).getString("origin_site"));
        String hash = marked.getJSONObject(0).getString("rule_hash");
        JSONArray forPage = new org.json.JSONObject(bridge.getAdBlockRuleData()).getJSONArray("common_rules");
        assertEquals("news.example.org", forPage.getJSONObject(0).getString("origin_host"));

        bridge.removeAdRule(hash);
        assertEquals("[]", bridge.getMarkingAdBlockRules());
        assertEquals(0, new org.json.JSONObject(bridge.getAdBlockRuleData()).getJSONArray("common_rules").length());
    }

    /** Host and path rules: parent domains and path prefixes match; shop pages are whitelisted. */
    @Test
    public void rulesMatchParentDomainsAndPathPrefixes() throws Exception {
        AppSettings.getInstance().setBoolean("active-ad-block", true);
        new AdRule().parse("[\"ads.example.com\", \"tracker.example.net/pixel\", \"/adimg\"]");
        open("http://news.example.org/today");
        assertTrue(AppSettings.getInstance().adBlockEnabled);

        assertTrue(blocked("https://img.ads.example.com/a.png"));
        assertTrue(blocked("http://tracker.example.net/pixel/a/b.gif"));
        assertTrue(!blocked("http://tracker.example.net/pixels.gif"));
        assertTrue(!blocked("http://tracker.example.net/api/pixel"));
        assertTrue(blocked("http://static.example.org/adimg/top.jpg"));
        assertTrue(!blocked("http://example.com/x.js"));
        assertTrue(!blocked("data:text/plain,ads.example.com"));

        open("http://www.taobao.com/item");
        assertTrue(!blocked("http://ads.example.com/banner.js"));
    }
}
