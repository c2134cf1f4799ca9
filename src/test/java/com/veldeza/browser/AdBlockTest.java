/*
 * Robolectric tests of ad blocking from end to end. Each test builds a BrowserActivity, opens a
 * page, takes the page's mbrowser bridge and the tab's WebView client, and drives them by hand.
 * Host and path rules are checked through shouldInterceptRequest. Element rules are checked
 * through the bridge calls the injected script would make. Rules reach the app either from a
 * ConfigServerStub that serves JSON files out of a temporary folder, or from a rule list parsed
 * directly.
 */
package com.veldeza.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldeza.browser.controllers.WebViewBrowserController;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;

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
        // setAccessible lets the test write the field whatever its access, and the null target
        // works because the field is static.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Opens url in a newly built activity and keeps its tab and bridge for the test. The looper is
     * idled so the load and the tab switch finish first. onPageStarted is then called by hand so
     * the client resets its per-page state, as a real page start would.
     */
    private void open(String url) {
        activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        activity.loadUrl(url);
        ShadowLooper.idleMainLooper();
        tab = (WebViewBrowserController) activity.getTabManager().getCurrentTab();
        bridge = (BrowserJsBridge) shadowOf(tab.getWebView()).getJavascriptInterface("mbrowser");
        BrowserWebViewClient client = WebViewBrowserController.getWebViewClient(tab);
        client.onPageStarted(tab.getWebView(), url, null);
    }

    /** Long-presses the page where the hit test finds type; the menu's items, or null for none. */
    private ListView longPress(int type, String extra) {
        // The hit test result decides which menu the long-press builds; a false return from the
        // listener means no menu opened.
        shadowOf(tab.getWebView()).setHitTestResult(ShadowWebView.createHitTestResult(type, extra));
        if (!shadowOf(tab.getWebView()).getOnLongClickListener().onLongClick(tab.getWebView())) {
            return null;
        }
        // The menu is added as the last child of main_root, so the newest child is the menu just
        // shown.
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.main_root);
        return (ListView) root.getChildAt(root.getChildCount() - 1).findViewById(R.id.context_menu_list_view);
    }

    private String lastItem(ListView menu) {
        // The menu's entries are unnamed.MenuItem objects; the last one is read by its title.
        return ((unnamed.MenuItem) menu.getItemAtPosition(menu.getCount() - 1)).getTitle().toString();
    }

    private boolean blocked(String request) {
        WebView view = tab.getWebView();
        // A non-null response from shouldInterceptRequest replaces the request, and that
        // replacement is how blocking shows.
        return WebViewBrowserController.getWebViewClient(tab).shouldInterceptRequest(view, request) != null;
    }

    @Test
    public void fetchedRulesBlockAndCountUntilSwitchedOff() throws Exception {
        // The file name is the config key: the server returns it as browser.ad_rule2, a list of
        // host and host/path rules.
        Files.write(new File(folder.getRoot(), "browser.ad_rule2.json").toPath(),
                "[\"ads.example.com\", \"tracker.example.net/pixel\"]".getBytes("UTF-8"));
        ConfigServerStub server = new ConfigServerStub(folder.getRoot());
        // start() returns the server's address, and the app is pointed at it before the page and
        // the menu trigger a fetch.
        AppSettings.getInstance().put(BaseConfig.SERVER_URL_KEY, server.start());
        try {
            open("http://news.example.org/today");
            // Choosing the ad-block menu item switches blocking on and starts the rule download.
            activity.delegate.onContextMenuItemSelected(activity.delegate.mainMenu.findItem(R.string.menu_ad_block), null);
            // Polls up to 100 times at 100 ms, about 10 seconds in all, and idles the main looper
            // each round so results posted to it get handled.
            for (int i = 0; i < 100 && ConfigManager.getInstance().get("browser.ad_rule2") == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
        } finally {
            // The server is stopped in finally, so a failed wait never leaves it running.
            server.stop();
        }
        assertTrue(bridge.adBlockActived());

        assertTrue(blocked("http://ads.example.com/banner.js"));
        assertTrue(blocked("http://tracker.example.net/pixel/1.gif"));
        assertTrue(!blocked("http://cdn.example.org/app.js"));
        // Two of the three requests matched. Both counters rise once per blocked request, and the
        // request that passed adds nothing.
        assertEquals(2, AdBlockManager.getInstance().getBlockedCount());
        assertEquals(2, bridge.getTotalBlockAds());

        // Switching blocking off through the bridge lets the same request pass again.
        bridge.activeAdBlock(false);
        assertTrue(!blocked("http://ads.example.com/banner.js"));
    }

    @Test
    public void markedElementRuleIsListedAndRemoved() throws Exception {
        open("http://news.example.org/today");
        bridge.markTouchElementIsAd(true);
        // markTouchElementIsAd(true) mirrors the touch report, and the JSON is what the page
        // script would then send.
        bridge.addAdBlockRule("{\"rule_type\":2,\"tag\":\"div\",\"class\":\"ad\"}", "http://news.example.org/today");

        JSONArray marked = new JSONArray(bridge.getMarkingAdBlockRules());
        assertEquals(1, marked.length());
        assertEquals("http://news.example.org", marked.getJSONObject(0).getString("origin_site"));
        String hash = marked.getJSONObject(0).getString("rule_hash");
        JSONArray forPage = new org.json.JSONObject(bridge.getAdBlockRuleData()).getJSONArray("common_rules");
        // The rule has no host, so the page's host is stored as origin_host and the rule applies
        // to this page.
        assertEquals("news.example.org", forPage.getJSONObject(0).getString("origin_host"));

        // Removing by rule_hash drops the rule both from the marked list and from the rules handed
        // to the page.
        bridge.removeAdRule(hash);
        assertEquals("[]", bridge.getMarkingAdBlockRules());
        assertEquals(0, new org.json.JSONObject(bridge.getAdBlockRuleData()).getJSONArray("common_rules").length());
    }

    /** Host and path rules: parent domains and path prefixes match; shop pages are whitelisted. */
    @Test
    public void rulesMatchParentDomainsAndPathPrefixes() throws Exception {
        // Blocking is switched on in the settings before the page opens, and the list is parsed
        // straight into the rule set with no server.
        AppSettings.getInstance().put("active-ad-block", true);
        new AdRule().parse("[\"ads.example.com\", \"tracker.example.net/pixel\", \"/adimg\"]");
        open("http://news.example.org/today");
        assertTrue(AppSettings.getInstance().adBlockEnabled);

        // A host rule also covers subdomains: img.ads.example.com ends in ads.example.com.
        assertTrue(blocked("https://img.ads.example.com/a.png"));
        assertTrue(blocked("http://tracker.example.net/pixel/a/b.gif"));
        // A host/path rule matches whole leading path segments: /pixel/a/b.gif matches, while
        // /pixels.gif and /api/pixel do not.
        assertTrue(!blocked("http://tracker.example.net/pixels.gif"));
        assertTrue(!blocked("http://tracker.example.net/api/pixel"));
        // A rule that starts with / is a path prefix on any host.
        assertTrue(blocked("http://static.example.org/adimg/top.jpg"));
        // A rule for a child domain does not cover its parent: ads.example.com does not block
        // example.com.
        assertTrue(!blocked("http://example.com/x.js"));
        // A data: url is not matched against hosts, even when its text contains one.
        assertTrue(!blocked("data:text/plain,ads.example.com"));

        // On the whitelisted shop page nothing is blocked, not even a listed host.
        open("http://www.taobao.com/item");
        assertTrue(!blocked("http://ads.example.com/banner.js"));
    }

    /** Element rules: config → script in the page → bridge answers → "Mark as ad" → stored rule. */
    @Test
    public void configElementRulesAreInjectedHitAndMarked() throws Exception {
        // Three element rules; the third is for another host, so it must not reach this page.
        Files.write(new File(folder.getRoot(), "browser.ad_rule.json").toPath(), ("["
                + "{\"rule_type\":4,\"host\":\"news.example.org\",\"selector\":\"div.ad\"},"
                + "{\"rule_type\":4,\"host\":\"news.example.org\",\"selector\":\"#sponsor\"},"
                + "{\"rule_type\":4,\"host\":\"other.example.net\",\"selector\":\"div.ad\"}]").getBytes("UTF-8"));
        ConfigServerStub server = new ConfigServerStub(folder.getRoot());
        AppSettings.getInstance().put(BaseConfig.SERVER_URL_KEY, server.start());
        AppSettings.getInstance().put("active-ad-block", true);
        try {
            ((Browser) RuntimeEnvironment.getApplication()).onCreate();
            LauncherTest.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return ConfigManager.getInstance().get("browser.ad_rule") != null;
                }
            });
        } finally {
            server.stop();
        }
        String url = "http://news.example.org/today";
        open(url);
        // onPageFinished is what calls the injector, so the script must be the last JavaScript
        // evaluated.
        WebViewBrowserController.getWebViewClient(tab).onPageFinished(tab.getWebView(), url);
        assertTrue(shadowOf(tab.getWebView()).getLastEvaluatedJavascript().contains("mbrowser.getAdBlockRuleData()"));

        JSONArray rules = new org.json.JSONObject(bridge.getAdBlockRuleData()).getJSONArray("common_rules");
        // Only the two news.example.org rules come back, and they keep their config order.
        assertEquals(2, rules.length());
        assertEquals("#sponsor", rules.getJSONObject(1).getString("selector"));
        // One hit on one rule brings the total to 1.
        bridge.updateAdblockHitTimes(rules.getJSONObject(0).getString("rule_hash"));
        assertEquals(1, bridge.getTotalBlockAds());
        // The number the script reports is shown to the user as a toast.
        bridge.notifyBlockNumberAds(2);
        assertEquals("2 ads blocked", ShadowToast.getTextOfLatestToast());

        // The page script tells on touch that the pressed element can be marked.
        bridge.markTouchElementIsAd(true);
        // An UNKNOWN_TYPE hit has no link or image entries, so Mark as ad is the only item.
        ListView menu = longPress(WebView.HitTestResult.UNKNOWN_TYPE, null);
        assertEquals(1, menu.getCount());
        assertEquals("Mark as ad", lastItem(menu));
        menu.performItemClick(null, 0, 0);
        // The menu item only calls into the page; the page script does the hiding and sends the
        // rule.
        assertEquals("window.mbrowserMarkAd && mbrowserMarkAd()", shadowOf(tab.getWebView()).getLastEvaluatedJavascript());
        // What the script then sends.
        bridge.addAdBlockRule("{\"rule_type\":2,\"host\":\"news.example.org\",\"selector\":\"div.promo\"}", url);
        JSONArray marked = new JSONArray(bridge.getMarkingAdBlockRules());
        assertEquals(1, marked.length());
        // origin_url keeps the full page url, unlike origin_site.
        assertEquals(url, marked.getJSONObject(0).getString("origin_url"));
        // The marked rule joins the page's rules: 2 from the config plus 1 marked gives 3.
        assertEquals(3, new org.json.JSONObject(bridge.getAdBlockRuleData()).getJSONArray("common_rules").length());

        // Statistics: four stored element rules and two host rules loaded.
        new AdRule().parse("[\"ads.example.com\", \"tracker.example.net/pixel\"]");
        // showAdBlockStat opens a dialog whose text_info starts with the rule total: 3 config
        // element rules + 1 marked rule + 2 host rules = 6.
        bridge.showAdBlockStat();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_info)).getText().toString()
                .startsWith("Rules: 6\n"));
    }

    /** "Mark as ad" only where the script says the pressed element can be marked, on this page. */
    @Test
    public void markAsAdOnlyWhereThePageScriptAllowsIt() throws Exception {
        open("http://news.example.org/today");
        // With the page reporting false, a link press lists only link entries, ending in offline
        // reading, and a press on an empty area opens nothing.
        bridge.markTouchElementIsAd(false);
        ListView menu = longPress(WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://b.test/");
        assertEquals(2, menu.getCount());
        assertEquals(activity.getString(R.string.context_menu_offline_reading), lastItem(menu));
        assertNull(longPress(WebView.HitTestResult.UNKNOWN_TYPE, null));

        // A new page has not told yet; with ad blocking off no script is injected.
        bridge.markTouchElementIsAd(true);
        // onPageStarted clears the earlier true report, so the next press on an empty area again
        // opens no menu.
        WebViewBrowserController.getWebViewClient(tab).onPageStarted(tab.getWebView(), "http://news.example.org/next", null);
        assertNull(longPress(WebView.HitTestResult.UNKNOWN_TYPE, null));
        WebViewBrowserController.getWebViewClient(tab).onPageFinished(tab.getWebView(), "http://news.example.org/next");
        // A null result means onPageFinished evaluated no script at all.
        assertNull(shadowOf(tab.getWebView()).getLastEvaluatedJavascript());
    }
}
