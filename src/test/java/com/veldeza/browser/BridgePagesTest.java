/*
 * Robolectric tests of the local x: pages and of the bridge methods they call. Each test starts
 * the app, opens a page, takes its mbrowser bridge, and calls the methods the page's script would
 * call. Results come back as JSON arrays, so field() flattens one property into a string for
 * comparison. Test data comes from the content provider, the shadow package manager, a
 * ConfigServerStub serving files from a temporary folder, or local sockets.
 */
package com.veldeza.browser;

import static com.veldeza.browser.LauncherTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.veldeza.browser.controllers.WebViewBrowserController;
import com.veldeza.browser.provider.BrowserProvider;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AdBlockManager;
import unnamed.AppSettings;
import unnamed.BrowserJsBridge;
import unnamed.ConfigServerStub;
import unnamed.ReadLaterManager;

/** The pages for the bridge's jobs: marked ad rules, add-ons, the store, proxy, expired offline pages, bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class BridgePagesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    BrowserActivity activity;

    /** Starts the app (again, so the stand-ins read the settings) and opens x:setting. */
    BrowserJsBridge settings() {
        ((Browser) RuntimeEnvironment.getApplication()).onCreate();
        // The activity is built after onCreate, so it sees the settings the test has just put.
        activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        return open("x:setting");
    }

    BrowserJsBridge open(String url) {
        activity.loadUrl(url);
        return current();
    }

    /** The bridge of the page in the current tab, checking which page file it loaded. */
    BrowserJsBridge current() {
        // Idling runs the posted load, so the bridge read below belongs to the page just opened.
        ShadowLooper.idleMainLooper();
        WebView w = ((WebViewBrowserController) activity.getTabManager().getCurrentTab()).getWebView();
        return (BrowserJsBridge) shadowOf(w).getJavascriptInterface("mbrowser");
    }

    void assertPage(String url, String file) {
        WebView w = ((WebViewBrowserController) activity.getTabManager().getCurrentTab()).getWebView();
        assertEquals(url, activity.getTabManager().getCurrentTab().getUrl());
        // The tab keeps its x: url while the WebView shows the page file from the app assets.
        assertEquals("file:///android_asset/" + file + ".html", shadowOf(w).getLastLoadedUrl());
    }

    /**
     * Joins one property of each array element, each followed by ';'. For example,
     * [{"t":"A"},{"t":"B"}] gives "A;B;" and an empty array gives "". A missing property throws,
     * which fails the test.
     */
    static String field(String json, String name) throws Exception {
        JSONArray a = new JSONArray(json);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < a.length(); i++) {
            s.append(a.getJSONObject(i).getString(name)).append(';');
        }
        return s.toString();
    }

    @Test
    public void adRulesManagementListsMarkedRulesRemovesOneAndClearsAll() throws Exception {
        // openMarkingRules moves the tab to x:marking, so the bridge is fetched again.
        settings().openMarkingRules();
        BrowserJsBridge b = current();
        assertPage("x:marking", "marking");
        assertEquals("[]", b.getMarkingAdBlockRules());

        // Two marked rules with origin urls and one plain host rule are inserted; only the two
        // marked rules are listed.
        AdBlockManager.getInstance().insertRule("{\"rule_type\":2,\"tag\":\"div\"}", "http://a.example/x", 0);
        AdBlockManager.getInstance().insertRule("{\"rule_type\":2,\"tag\":\"span\"}", "http://b.example/y", 0);
        AdBlockManager.getInstance().insertRule("blocked.example", null, 1);
        // Each listed origin_site is the scheme plus host of its url, in insertion order.
        assertEquals("http://a.example;http://b.example;", field(b.getMarkingAdBlockRules(), "origin_site"));
        String[] hashes = field(b.getMarkingAdBlockRules(), "rule_hash").split(";");
        // One hit on the second rule sets its hit_times to 1, while the first stays at 0.
        b.updateAdblockHitTimes(hashes[1]);
        assertEquals("0;1;", field(b.getMarkingAdBlockRules(), "hit_times"));

        // Removing the first rule by hash leaves only the second.
        b.removeAdRule(hashes[0]);
        assertEquals("http://b.example;", field(b.getMarkingAdBlockRules(), "origin_site"));
        // Clearing all removes each listed rule; the page then applies none of them.
        b.removeAdRule(hashes[1]);
        assertEquals("[]", b.getMarkingAdBlockRules());
        // The removed hash also disappears from the data given to pages.
        assertFalse(b.getAdBlockRuleData().contains(hashes[1]));
    }

    /**
     * Registers a package in the shadow package manager so the add-ons page finds it installed.
     */
    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void addonsPageDisablesEnablesUninstallsAndInstalls() throws Exception {
        install("com.dv.adm.pay");
        install("com.x.addon.wechatshare");
        settings().openLocalPage("x:addons");
        BrowserJsBridge b = current();
        assertPage("x:addons", "addons");
        // The two installed add-ons are listed in guid order, while the list for argument 1 stays
        // empty here.
        String installed = b.getAddonListWithJson(0);
        assertEquals("com.dv.adm.pay;com.x.addon.wechatshare;", field(installed, "guid"));
        assertEquals("[]", b.getAddonListWithJson(1));

        b.disableAddon("com.dv.adm.pay");
        // Disabling flips only that entry's enabled flag.
        assertEquals("false;true;", field(b.getAddonListWithJson(0), "enabled"));
        b.enableAddon("com.dv.adm.pay");
        // Re-enabling restores the entry, and disabling an unknown package changes nothing, so the
        // JSON equals the first listing.
        b.disableAddon("no.such.addon");
        assertEquals(installed, b.getAddonListWithJson(0));

        // Uninstalling hands off to an ACTION_DELETE intent whose data is package:<name>.
        b.removeAddon("com.x.addon.wechatshare");
        Intent i = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, i.getAction());
        assertEquals(Uri.parse("package:com.x.addon.wechatshare"), i.getData());
        // Installing starts an activity for the given market url, which is read after idling the
        // looper.
        b.installAddon("market://details?id=com.dv.adm.pay");
        ShadowLooper.idleMainLooper();
        i = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.dv.adm.pay"), i.getData());
    }

    @Test
    public void storeListsCategoriesFromConfigServerAndAddsOneTile() throws Exception {
        File dir = tmp.newFolder();
        // Three store items: Chess and Go in category 3, and Calc in category 4 with no score.
        Files.write(new File(dir, "browser.h5store.json").toPath(), ("[{\"title\":\"Chess\",\"url\":\"http://chess.example/\","
                + "\"cate_id\":\"3\",\"score\":1},{\"title\":\"Go\",\"url\":\"http://go.example/\",\"cate_id\":\"3\","
                + "\"score\":2},{\"title\":\"Calc\",\"url\":\"http://calc.example/\",\"cate_id\":\"4\"}]").getBytes("UTF-8"));
        ConfigServerStub server = new ConfigServerStub(dir);
        try {
            AppSettings.getInstance().put("config_server_url", server.start());
            settings().openLocalPage("x:store");
            final BrowserJsBridge b = current();
            assertPage("x:store", "store");
            // The store loads asynchronously, so waitFor repeats the check until category 4
            // contains Calc.
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return b.getH5storeItems("4").contains("Calc");
                }
            });
            // Items in a category are sorted by score, highest first: Go (2) comes before Chess
            // (1).
            assertEquals("Go;Chess;", field(b.getH5storeItems("3"), "title"));

            b.addQuickAccess("http://go.example/", "Go", 0);
            // Adding the same url twice leaves one home row, and only Go shows as added.
            b.addQuickAccess("http://go.example/", "Go", 0);
            assertEquals("true;false;", field(b.getH5storeItems("3"), "added"));
            android.database.Cursor c = activity.getContentResolver().query(BrowserProvider.HOME_URI, null,
                    "url = ?", new String[] { "http://go.example/" }, null);
            assertEquals(1, c.getCount());
            c.close();
        } finally {
            server.stop();
        }
    }

    @Test
    public void proxySectionShowsWithNodesLiveNodeHostsAndTraffic() throws Exception {
        // With no nodes configured, support_proxy reads false, so the settings page hides the
        // proxy section.
        assertFalse(settings().getBooleanPreference("support_proxy"));

        // Binding port 0 gets a free port, and closing it at once leaves a port where nothing
        // listens.
        ServerSocket dead = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int deadPort = dead.getLocalPort();
        dead.close();
        // The live socket stays open for the whole block, so its port accepts connections.
        try (ServerSocket live = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // Nodes are written as id=host:port pairs joined by commas; n0 points at the dead port
            // and n1 at the live one.
            AppSettings.getInstance().put("xproxy_nodes", "n0=127.0.0.1:" + deadPort + ",n1=127.0.0.1:" + live.getLocalPort());
            // settings() restarts the app so the node list is read.
            BrowserJsBridge b = settings();
            assertTrue(b.getBooleanPreference("support_proxy"));
            // Auto-selection finishes asynchronously and reports the reachable node to the page as
            // updateNodeName("n1"); waitFor polls for that call.
            b.autoSelectProxyNode();
            final WebView w = ((WebViewBrowserController) activity.getTabManager().getCurrentTab()).getWebView();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return "updateNodeName(\"n1\")".equals(shadowOf(w).getLastEvaluatedJavascript());
                }
            });

            // A full url is reduced to its host, a bare host is kept as it is, and the list keeps
            // adding order.
            b.addAutoProxyHost("http://one.example/a");
            b.addAutoProxyHost("two.example");
            assertEquals("one.example;two.example;", field(b.getHosts(), "host"));
            b.removeHost("one.example");
            assertEquals("two.example;", field(b.getHosts(), "host"));
            // Traffic totals are formatted byte counts and are zero before any traffic has gone
            // through the proxy.
            assertEquals(unnamed.BrowserUtils.formatFileSize(0), b.getProxyTotalSend());
            assertEquals(unnamed.BrowserUtils.formatFileSize(0), b.getProxyTotalReceived());
        }
    }

    @Test
    public void offlinePagesListFreshAndExpiredApart() throws Exception {
        BrowserJsBridge b = settings();
        long now = System.currentTimeMillis();
        for (String title : new String[] { "Fresh", "Old" }) {
            ContentValues v = new ContentValues();
            v.put("title", title);
            v.put("url", "http://127.0.0.1/" + title);
            v.put("status", 1);
            // Old is dated one minute past the expiry period, so the milliseconds the test takes
            // cannot bring it back inside.
            v.put("create_at", title.equals("Old") ? now - ReadLaterManager.expirePeriod - 60000 : now);
            activity.getContentResolver().insert(BrowserProvider.READ_LATER_URI, v);
        }
        b = open("x:rl");
        // Argument 0 returns the rows within the period, and 1 returns the expired ones.
        assertEquals("Fresh;", field(b.loadReadlaters(0), "title"));
        assertEquals("Old;", field(b.loadReadlaters(1), "title"));
    }

    @Test
    public void bookmarksAreAllRemoved() throws Exception {
        settings();
        BrowserJsBridge b = open("x:bookmark");
        for (String title : new String[] { "A", "B" }) {
            ContentValues v = new ContentValues();
            v.put("title", title);
            v.put("url", "http://127.0.0.1/" + title);
            activity.getContentResolver().insert(BrowserProvider.BOOKMARKS_URI, v);
        }
        // Both new bookmarks are listed under root, in insertion order.
        assertEquals("A;B;", field(b.getBookmarks("root"), "title"));
        // removeAllBookmarks leaves the root list as an empty JSON array.
        b.removeAllBookmarks();
        assertEquals("[]", b.getBookmarks("root"));
    }
}
