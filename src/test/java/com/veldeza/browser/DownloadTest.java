package com.veldeza.browser;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

import unnamed.BrowserJsBridge;

/** Downloads: a page's download request, its dialog, the downloads page, cancel and remove. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Test
    public void pageDownloadIsConfirmedListedCancelledAndRemoved() throws Exception {
        // The device's own download provider, which startDownload checks for.
        PackageInfo provider = new PackageInfo();
        provider.packageName = "com.android.providers.downloads";
        provider.applicationInfo = new ApplicationInfo();
        provider.applicationInfo.packageName = provider.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(provider);
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        activity.loadUrl("http://127.0.0.1:9/files");
        ShadowLooper.idleMainLooper();
        WebViewBrowserController tab = (WebViewBrowserController) activity.getTabManager().getCurrentTab();
        BrowserJsBridge bridge = (BrowserJsBridge) shadowOf(tab.getWebView()).getJavascriptInterface("mbrowser");

        shadowOf(tab.getWebView()).getDownloadListener().onDownloadStart("http://127.0.0.1:9/get?id=7", "UA",
                "attachment; filename=\"report.pdf\"", "application/pdf", 2048);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(text, text.contains("report.pdf") && text.contains("2.0 KB"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // A download whose dialog is cancelled is not started.
        shadowOf(tab.getWebView()).getDownloadListener().onDownloadStart("http://127.0.0.1:9/c.txt", "UA",
                "", "text/plain", 5);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // The second one is started directly (open=true) and only its record is removed later.
        shadowOf(tab.getWebView()).getDownloadListener().onDownloadStart("http://127.0.0.1:9/b.zip?open=true", "UA",
                "", "application/zip", 10);
        JSONArray list = new JSONArray(bridge.loadDownloads());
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

        bridge.cancelDownload(first);
        assertEquals(1, shadowOf(dm).getRequestCount());
        bridge.removeDownloadItem(second);
        assertEquals("[]", bridge.loadDownloads());
        assertEquals(1, shadowOf(dm).getRequestCount());
    }
}
