/*
 * Checks for a newer app build and offers its download. run() reads the update url on the calling
 * thread and stops with an error toast unless it starts with "http", as the "#" default never
 * does. The fetch runs on TaskExecutor, and its body is handed back to the UI thread, where
 * showResult() parses it and shows a toast or dialog. showResult() treats a null body, bad JSON or
 * a missing key as the same load error.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.veldeza.browser.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the update url kept in the "update_url" setting for {"version_code": n, "url": download url}
 * and offers the download when n is newer than this app's version code. Without an update url the
 * check cannot be made.
 */
class CheckUpdateTask implements Runnable {

    final BrowserJsBridge bridge;

    CheckUpdateTask(BrowserJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        final String updateUrl = AppSettings.getInstance().getString("update_url", "#");
        if (!updateUrl.startsWith("http")) {
            Toast.makeText(bridge.activity, R.string.toast_load_data_error, Toast.LENGTH_SHORT).show();
            return;
        }
        TaskExecutor.execute(() -> {
            // A null body here stands for a failed fetch, and showResult() reports it as a load
            // error instead of parsing it.
            final String body = HttpClient.getInstance().get(updateUrl);
            // Toasts and dialogs need the UI thread, so the result goes back through runOnUiThread
            // before any of them is shown.
            bridge.activity.runOnUiThread(() -> showResult(body));
        });
    }

    private void showResult(String body) {
        if (body == null) {
            Toast.makeText(bridge.activity, R.string.toast_load_data_error, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject json = new JSONObject(body);
            int current = bridge.activity.getPackageManager()
                    .getPackageInfo(bridge.activity.getPackageName(), 0).versionCode;
            // Equal counts as up to date: with installed 12, a reply of 12 gives the "latest
            // version" toast and 13 opens the dialog. A missing "version_code" throws
            // JSONException and ends in the catch below.
            if (json.getInt("version_code") <= current) {
                Toast.makeText(bridge.activity, R.string.toast_is_latest_version, Toast.LENGTH_SHORT).show();
                return;
            }
            final String downloadUrl = json.getString("url");
            new AlertDialog.Builder(bridge.activity)
                    .setTitle(R.string.web_str_found_new_ver)
                    .setMessage(R.string.message_found_new_version)
                    .setPositiveButton(R.string.btn_text_update, (d, which) -> bridge.activity.loadUrl(downloadUrl))
                    .setNegativeButton(R.string.btn_text_cancel, null)
                    .show();
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            Toast.makeText(bridge.activity, R.string.toast_load_data_error, Toast.LENGTH_SHORT).show();
        }
    }
}
