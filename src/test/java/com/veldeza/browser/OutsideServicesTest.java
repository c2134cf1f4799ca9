/*
 * Drives add-on, proxy and logging code through the entry points the UI uses: the page menu of
 * PhoneBrowserActivtyDelegate, the WebView's download listener, and the BrowserJsBridge registered
 * as mbrowser on the settings page's WebView. install() registers packages with the shadow package
 * manager before the activity starts, so add-on detection sees them, while package broadcasts
 * cover changes afterwards. Results are read from started intents, dialogs, JSON returned by the
 * bridge, the JavaScript the page receives and log lines under the stats tag.
 */
package com.veldeza.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;

import com.veldeza.browser.controllers.HomeBrowserController;
import com.veldeza.browser.controllers.WebViewBrowserController;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;

import unnamed.AppSettings;
import unnamed.BrowserJsBridge;
import unnamed.MenuItem;

/** Add-ons, the proxy settings and the statistics stand-in, driven as the app drives them. */
@RunWith(RobolectricTestRunner.class)
public class OutsideServicesTest {
    /**
     * Package the share add-on is found under; its item appears in the page menu only while this
     * package is installed and enabled.
     */
    private static final String SHARE = "com.x.addon.wechatshare";
    /**
     * Download add-on package; downloads are handed to its AEditor activity.
     */
    private static final String ADM = "com.dv.adm.pay";
    /**
     * Exact script the settings page is sent when auto proxy finds no node, compared verbatim.
     */
    private static final String NO_NODE = "updateNodeName('无可用节点')";

    private static void install(String pkg) {
        // No components are registered; the tests rely only on the package being present.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static BrowserActivity start() {
        BrowserActivity a = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        // Lets tasks posted during setup run before the test acts.
        ShadowLooper.idleMainLooper();
        return a;
    }

    /** Opens the settings page in a web tab and returns its WebView. */
    private static WebView openSettings(BrowserActivity a) {
        a.loadUrl("x:setting");
        ShadowLooper.idleMainLooper();
        // The settings page must open in a WebViewBrowserController, otherwise this cast throws.
        return ((WebViewBrowserController) a.getTabManager().getCurrentTab()).getWebView();
    }

    private static BrowserJsBridge bridge(WebView wv) {
        // Reads back the object the controller registered under the JavaScript name mbrowser, the
        // same one the page's scripts call.
        return (BrowserJsBridge) shadowOf(wv).getJavascriptInterface("mbrowser");
    }

    /** Opens the page ("more") menu and returns the position of the share item, or -1. */
    private static int openPageMenu(BrowserActivity a, ListView[] list) {
        // Each call opens the menu again; the tests expect its items to match the add-on state at
        // that moment.
        a.findViewById(R.id.btn_search_box_more).performClick();
        PhoneBrowserActivtyDelegate d = (PhoneBrowserActivtyDelegate) a.getDelegate();
        list[0] = (ListView) d.contextMenu.getContainer().findViewById(R.id.pop_menu_list_view);
        for (int i = 0; i < list[0].getCount(); i++) {
            // Items are matched by MenuItem id, the share title's string resource, not by
            // position.
            if (((MenuItem) list[0].getItemAtPosition(i)).getId() == R.string.addon_wechat_share_host_title) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void shareAddonItemSendsTheAddonIntent() {
        install(SHARE);
        BrowserActivity a = start();
        a.loadUrl("http://127.0.0.1/page");
        ShadowLooper.idleMainLooper();
        ListView[] list = new ListView[1];
        int pos = openPageMenu(a, list);
        assertTrue(pos >= 0);
        // The row view comes straight from the adapter, and the position doubles as the id.
        list[0].performItemClick(list[0].getAdapter().getView(pos, null, list[0]), pos, pos);
        ShadowLooper.idleMainLooper();
        Intent i = shadowOf(a).getNextStartedActivity();
        // The add-on is addressed by an action equal to its package name plus the add-on category,
        // with the page URL in the url extra.
        assertEquals(SHARE, i.getAction());
        assertTrue(i.hasCategory("x.category.addon"));
        assertEquals("http://127.0.0.1/page", i.getStringExtra("url"));
    }

    @Test
    public void shareItemFollowsPackageAndEnabledState() {
        BrowserActivity a = start();
        ListView[] list = new ListView[1];
        // Without the package the share item is absent.
        assertEquals(-1, openPageMenu(a, list));
        ((PhoneBrowserActivtyDelegate) a.getDelegate()).contextMenu.dismiss();
        // Installing the package: the system's broadcast rebuilds the menus (sent without its
        // package: data, since Robolectric registers the manifest filter without its scheme).
        install(SHARE);
        a.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED));
        ShadowLooper.idleMainLooper();
        assertTrue(openPageMenu(a, list) >= 0);
        BrowserJsBridge b = bridge(openSettings(a));
        // Disabling through the bridge removes the item on the next open without any broadcast.
        b.disableAddon(SHARE);
        assertEquals(-1, openPageMenu(a, list));
        b.enableAddon(SHARE);
        assertTrue(openPageMenu(a, list) >= 0);
        // Removal mirrors installing: the package goes first, then the removed broadcast rebuilds
        // the menus.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(SHARE);
        a.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED));
        ShadowLooper.idleMainLooper();
        assertEquals(-1, openPageMenu(a, list));
    }

    @Test
    public void downloadGoesToDownloadAddonUnlessDisabled() throws Exception {
        install(ADM);
        BrowserActivity a = start();
        WebView wv = openSettings(a);
        String url = "http://127.0.0.1/file.zip";
        // Calls the listener the WebView holds, as a download link would; with ADM installed and
        // enabled the file goes to ADM's AEditor activity with the URL as data, and no dialog
        // appears.
        shadowOf(wv).getDownloadListener().onDownloadStart(url, "ua", "attachment; filename=file.zip", "application/zip", 1024);
        ShadowLooper.idleMainLooper();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(new ComponentName(ADM, ADM + ".AEditor"), i.getComponent());
        assertEquals(Uri.parse(url), i.getData());
        assertNull(ShadowDialog.getLatestDialog());

        // Once disabled, nothing is started and a dialog is shown instead.
        bridge(wv).disableAddon(ADM);
        shadowOf(wv).getDownloadListener().onDownloadStart(url, "ua", "attachment; filename=file.zip", "application/zip", 1024);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void addonListEnableDisableRemoveThroughBridge() throws Exception {
        install(SHARE);
        BrowserActivity a = start();
        BrowserJsBridge b = bridge(openSettings(a));
        // With argument 0 the bridge lists installed add-ons with guid and enabled; with argument
        // 1 the first entry is ADM even though only SHARE is installed.
        JSONArray installed = new JSONArray(b.getAddonListWithJson(0));
        assertEquals(1, installed.length());
        assertEquals(SHARE, installed.getJSONObject(0).getString("guid"));
        assertTrue(installed.getJSONObject(0).getBoolean("enabled"));
        assertEquals(ADM, new JSONArray(b.getAddonListWithJson(1)).getJSONObject(0).getString("guid"));

        b.disableAddon(SHARE);
        assertFalse(new JSONArray(b.getAddonListWithJson(0)).getJSONObject(0).getBoolean("enabled"));
        b.enableAddon(SHARE);
        assertTrue(new JSONArray(b.getAddonListWithJson(0)).getJSONObject(0).getBoolean("enabled"));

        // Removing starts ACTION_DELETE with a package: URI, so the system uninstaller asks the
        // user rather than the app deleting anything itself.
        b.removeAddon(SHARE);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, i.getAction());
        assertEquals(Uri.parse("package:" + SHARE), i.getData());
    }

    @Test
    public void proxiedHostsShowInGetHosts() throws Exception {
        BrowserJsBridge b = bridge(openSettings(start()));
        // A full URL goes in but only its host is stored, so path and query are dropped and
        // removeHost takes the bare host.
        b.addAutoProxyHost("http://www.example.com/a/b?c=1");
        JSONArray hosts = new JSONArray(b.getHosts());
        assertEquals(1, hosts.length());
        assertEquals("www.example.com", hosts.getJSONObject(0).getString("host"));
        b.removeHost("www.example.com");
        assertEquals(0, new JSONArray(b.getHosts()).length());
    }

    /** Runs the main looper until the page got js, or 5 s passed. */
    private static String awaitJs(WebView wv, String js) throws Exception {
        // Up to 100 rounds of 50 ms; the last evaluated script is returned either way, so a
        // timeout shows up as a mismatch in the caller's assertEquals.
        for (int n = 0; n < 100 && !js.equals(shadowOf(wv).getLastEvaluatedJavascript()); n++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return shadowOf(wv).getLastEvaluatedJavascript();
    }

    @Test
    public void autoProxyWithNoNodeReportsNoNode() throws Exception {
        WebView wv = openSettings(start());
        BrowserJsBridge b = bridge(wv);
        // Auto proxy mode stays on even when no node is found; turning it off is a separate call.
        b.autoProxy(true);
        assertEquals(NO_NODE, awaitJs(wv, NO_NODE));
        assertTrue(b.inAutoProxyMode());
        b.autoProxy(false);
        assertFalse(b.inAutoProxyMode());
    }

    @Test
    public void autoProxySelectsAnsweringNodeAndSkipsDeadOne() throws Exception {
        WebView wv = openSettings(start());
        BrowserJsBridge b = bridge(wv);
        // Binding port 0 and closing the socket leaves a port nothing listens on, so n0 refuses
        // connections.
        ServerSocket dead = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        int deadPort = dead.getLocalPort();
        dead.close();
        // n1's socket stays open for the whole try block, so connections to it can succeed while
        // the selection runs.
        try (ServerSocket live = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            // Entries are id=host:port separated by commas, dead node first, so ending on n1 shows
            // the first entry was passed over.
            AppSettings.getInstance().put("xproxy_nodes",
                    "n0=127.0.0.1:" + deadPort + ",n1=127.0.0.1:" + live.getLocalPort());
            b.autoProxy(true);
            // Polls without idling the looper, so the selection has to complete off the main
            // thread; it waits up to 5 s.
            for (int n = 0; n < 100 && !"n1".equals(currentNodeId(b)); n++) {
                Thread.sleep(50);
            }
            assertEquals("n1", b.getXProxyNodeId());
            // Idling now delivers the page update, which must not be the no-node script.
            ShadowLooper.idleMainLooper();
            assertFalse(NO_NODE.equals(shadowOf(wv).getLastEvaluatedJavascript()));
        }
    }

    private static String currentNodeId(BrowserJsBridge b) {
        // Checks the manager first, so getXProxyNodeId is read only once a node has been chosen.
        return unnamed.XProxyManager.getInstance().getCurrentNode() == null ? null : b.getXProxyNodeId();
    }

    @Test
    public void menuAndQuickAccessClicksReachStats() throws Exception {
        BrowserActivity a = start();
        PhoneBrowserActivtyDelegate d = (PhoneBrowserActivtyDelegate) a.getDelegate();
        // Calls the selection handler directly with a null view, as a tap on the bookmarks item
        // would.
        d.onContextMenuItemSelected(d.mainMenu.findItem(R.string.menu_bookmarks), null);
        ShadowLooper.idleMainLooper();
        assertTrue(statsLogged("menu_item_click"));

        a.loadUrl("x:home");
        a.addQuickAccess("Local", "http://127.0.0.1/qa", 0);
        ShadowLooper.idleMainLooper();
        HomeBrowserController home = (HomeBrowserController) a.getTabManager().getCurrentTab();
        // The home tab is loaded and given one tile, then position 0 is clicked.
        home.gridView.performItemClick(home.gridView.getAdapter().getView(0, null, home.gridView), 0, 0);
        assertTrue(statsLogged("quick_access_click"));
    }

    private static boolean statsLogged(String event) {
        // Events are logged under the stats tag as the event name, a space, then details; matching
        // the name with its trailing space stops one event from matching another whose name starts
        // with it.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("stats")) {
            if (item.msg.startsWith(event + " ")) {
                return true;
            }
        }
        return false;
    }
}
