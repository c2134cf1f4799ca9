/*
 * Robolectric tests of the download path, starting at the WebView's DownloadListener. A request
 * either opens a confirm dialog or, when its url has open=true, starts at once, and its record
 * then appears in the bridge's loadDownloads JSON. Completion is simulated by calling
 * BrowserReceiver.onReceive with ACTION_DOWNLOAD_COMPLETE. ShadowDownloadManager keeps the
 * requests handed to DownloadManager, so tests check destination, title and count there.
 * startWithDownloadProvider must run before any download, since it installs the provider package
 * and opens a web tab.
 */
package com.veldeza.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.veldeza.browser.controllers.WebViewBrowserController;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import unnamed.AppSettings;
import unnamed.BrowserJsBridge;

/** Downloads: a page's download request, its dialog, the downloads page, cancel and remove. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DownloadTest.LegacyStorageRequest.class)
public class DownloadTest {

    /**
     * The device's part: below target 29, with legacy storage, the request makes the public
     * folder itself, whatever its name; else only standard names pass (Robolectric's request).
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        /**
         * The Request being shadowed; returning it keeps the builder's call chaining working.
         */
        @RealObject DownloadManager.Request request;

        @Implementation
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) throws Exception {
            // Only with a target below 29 and legacy storage does this shadow make the folder
            // itself; otherwise Robolectric's own request handles it.
            if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 29
                    || !android.os.Environment.isExternalStorageLegacy()) {
                return super.setDestinationInExternalPublicDir(dirType, subPath);
            }
            File dir = android.os.Environment.getExternalStoragePublicDirectory(dirType);
            // mkdirs makes the folder whatever its name, so a name outside the standard set still
            // gets a destination.
            dir.mkdirs();
            setDestinationFromBase(dir, subPath);
            return request;
        }
    }

    @Test
    public void downloadGoesIntoTheChosenFolderAndCompletes() throws Exception {
        // Legacy storage is on, so all three folder names take the overriding branch.
        ShadowEnvironment.setIsExternalStorageLegacy(true);
        BrowserActivity activity = startWithDownloadProvider();
        WebViewBrowserController tab = (WebViewBrowserController) activity.getTabManager().getCurrentTab();
        BrowserJsBridge bridge = (BrowserJsBridge) shadowOf(tab.getWebView()).getJavascriptInterface("mbrowser");
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        String[] dirs = {"Veldeza", "Books", "Documents"};
        for (int i = 0; i < dirs.length; i++) {
            AppSettings.getInstance().setDownloadDir(dirs[i]);
            // open=true starts the download at once, and with an empty content disposition the
            // file name comes from the url path, e.g. f0.txt.
            shadowOf(tab.getWebView()).getDownloadListener().onDownloadStart("http://127.0.0.1:9/f" + i + ".txt?open=true",
                    "UA", "", "text/plain", 5);
            // Each pass removes its record at the end, so index 0 is this pass's download.
            long id = new JSONArray(bridge.loadDownloads()).getJSONObject(0).getLong("download_id");
            String path = shadowOf(shadowOf(dm).getRequest(id)).getDestination().getPath();
            assertTrue(path, path.endsWith("/" + dirs[i] + "/f" + i + ".txt"));
            new BrowserReceiver().onReceive(activity, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            // 8 is DownloadManager.STATUS_SUCCESSFUL.
            assertEquals(8, new JSONArray(bridge.loadDownloads()).getJSONObject(0).getInt("status"));
            bridge.removeDownloadItem("" + id);
        }
    }

    /** Installs the device's own download provider, which startDownload checks for, and starts. */
    private static BrowserActivity startWithDownloadProvider() {
        PackageInfo provider = new PackageInfo();
        provider.packageName = "com.android.providers.downloads";
        provider.applicationInfo = new ApplicationInfo();
        provider.applicationInfo.packageName = provider.packageName;
        // Installed before the activity is built, so startDownload already finds the provider.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(provider);
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        // A web url, so the current tab is a WebViewBrowserController whose WebView carries the
        // download listener.
        activity.loadUrl("http://127.0.0.1:9/files");
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void pageDownloadIsConfirmedListedCancelledAndRemoved() throws Exception {
        BrowserActivity activity = startWithDownloadProvider();
        WebViewBrowserController tab = (WebViewBrowserController) activity.getTabManager().getCurrentTab();
        BrowserJsBridge bridge = (BrowserJsBridge) shadowOf(tab.getWebView()).getJavascriptInterface("mbrowser");

        // The file name comes from the content disposition, and 2048 bytes show as "2.0 KB" (2048
        // / 1024) in the confirm dialog's message.
        shadowOf(tab.getWebView()).getDownloadListener().onDownloadStart("http://127.0.0.1:9/get?id=7", "UA",
                "attachment; filename=\"report.pdf\"", "application/pdf", 2048);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(text, text.contains("report.pdf") && text.contains("2.0 KB"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // A header that does not decode still gets the dialog; cancelled, nothing is started.
        shadowOf(tab.getWebView()).getDownloadListener().onDownloadStart("http://127.0.0.1:9/c.txt", "UA",
                "attachment; filename=\"100%.txt\"", "text/plain", 5);
        // A different dialog means the undecodable header still reached the confirm step.
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // The second one is started directly (open=true) and only its record is removed later.
        shadowOf(tab.getWebView()).getDownloadListener().onDownloadStart("http://127.0.0.1:9/b.zip?open=true", "UA",
                "", "application/zip", 10);
        JSONArray list = new JSONArray(bridge.loadDownloads());
        // Two records: report.pdf, confirmed, and b.zip, started directly; the cancelled c.txt
        // never got one.
        assertEquals(2, list.length());
        String first = null;
        String second = null;
        for (int i = 0; i < list.length(); i++) {
            if ("report.pdf".equals(list.getJSONObject(i).getString("fileName"))) {
                first = list.getJSONObject(i).getString("download_id");
            } else {
                second = list.getJSONObject(i).getString("download_id");
            }
        }
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Two requests confirm the cancelled download never reached DownloadManager.
        assertEquals(2, shadowOf(dm).getRequestCount());
        assertEquals("report.pdf", shadowOf(shadowOf(dm).getRequest(Long.parseLong(first))).getTitle().toString());

        // The system reports the first one finished: the page shows it as done (8).
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, Long.parseLong(first));
        new BrowserReceiver().onReceive(RuntimeEnvironment.getApplication(), done);
        list = new JSONArray(bridge.loadDownloads());
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("download_id").equals(first)) {
                assertEquals(8, list.getJSONObject(i).getInt("status"));
            }
        }

        // Cancelling drops report.pdf's request, taking the count from 2 to 1; removing b.zip's
        // record then empties the list but leaves its request, so the count stays 1.
        bridge.cancelDownload(first);
        assertEquals(1, shadowOf(dm).getRequestCount());
        bridge.removeDownloadItem(second);
        assertEquals("[]", bridge.loadDownloads());
        assertEquals(1, shadowOf(dm).getRequestCount());
    }
}
