/*
 * Handles system broadcasts for the browser. When a download completes, it marks the matching row
 * in the provider's downloads table as successful, saves its local file name, and opens the file
 * if the download's uri asks for that. Wifi and network changes are passed to the running
 * BrowserActivity, and a connected state first reloads the read-later list. Package installs and
 * removals make the activity's delegate rebuild its menus, which is how add-on menu items appear
 * or disappear.
 */
package com.veldeza.browser;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.veldeza.browser.provider.BrowserProvider;

import unnamed.DownloadController;
import unnamed.DownloadInfo;
import unnamed.ReadLaterManager;

public class BrowserReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        Log.i("wifi-state", "============  wifi action" + intentAction);
        if (intentAction.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // If the extra is missing, -1 is used. Nothing is written unless the controller
            // returns info that has a uri.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
            DownloadInfo downloadInfo = DownloadController.getInstance().getDownloadInfo(downloadId);
            if (downloadInfo != null && downloadInfo.uri != null) {
                // The id is passed as a string selection argument for the "download_id = ?"
                // clause, so id 42 becomes "42".
                String[] args = { "" + downloadId };

                // marks the download as finished
                ContentValues values = new ContentValues();
                values.put("status", DownloadManager.STATUS_SUCCESSFUL);
                values.put("file_name", downloadInfo.localFilename);
                context.getContentResolver().update(BrowserProvider.DOWNLOADS_URI, values, "download_id = ?", args);
                Uri u = Uri.parse(downloadInfo.uri);
                // The flag is false when "open" is absent, and also when its value is "false" or
                // "0". For example, "...?open=1" opens the file and "...?open=0" does not.
                boolean open = u.getBooleanQueryParameter("open", false);
                if (open) {
                    DownloadController.getInstance().openFile(downloadInfo.localFilename, downloadInfo.mediaType);
                }
            }
        } else if (intentAction.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // The activity is notified the same way whether wifi was switched on or off.
            if (manager.isWifiEnabled()) {
                // getInstance() can be null when no activity is running, so every notification
                // here checks for it first.
                if (BrowserActivity.getInstance() != null) {
                    BrowserActivity.getInstance().onNetworkChanged();
                }
            } else {
                if (BrowserActivity.getInstance() != null) {
                    BrowserActivity.getInstance().onNetworkChanged();
                }
            }
        } else if (intentAction.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            // The state comes from the NetworkInfo extra that comes with the network state
            // broadcast.
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            Log.i("wifi-state", "============  wifi state" + info.getState());
            if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                // The read-later list reloads on every connect, even when no activity exists to
                // notify.
                ReadLaterManager.getInstance().loadReadLaterList();
                if (BrowserActivity.getInstance() != null) {
                    BrowserActivity.getInstance().onNetworkChanged();
                }
            } else if (info.getState().equals(NetworkInfo.State.SUSPENDED)) {
            } else if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
            }
        } else if (intentAction.equals(android.net.Proxy.PROXY_CHANGE_ACTION)) {
        } else if (intentAction.equals(Intent.ACTION_PACKAGE_ADDED) ||
                   intentAction.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            if (BrowserActivity.getInstance() != null) {
                // Add-on menu items follow packages being installed or removed.
                BrowserActivity.getInstance().getDelegate().rebuildMenus();
            }
        }
    }
}
