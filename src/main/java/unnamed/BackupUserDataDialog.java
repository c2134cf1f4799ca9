/*
 * Confirm dialog whose confirm copies the database file and then the settings file into the backup
 * folder and toasts either success or the error; cancel does nothing.
 */
package unnamed;

import android.widget.Toast;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Confirm dialog that copies the app's database and its settings file to AppInfo.getBackupDir().
 */
class BackupUserDataDialog extends ConfirmDialog {

    final BrowserJsBridge bridge;

    BackupUserDataDialog(BrowserJsBridge bridge, BrowserActivity activity) {
        super(activity);
        this.bridge = bridge;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        File dir = new File(AppInfo.getInstance().getBackupDir());
        try {
            // The result is ignored; a folder that cannot be made shows up as an IOException from
            // the copy.
            dir.mkdirs();
            // Closing the database writes everything into the one file; it reopens on next use.
            BrowserDatabaseHelper.getInstance().close();
            // The copy replaces an earlier backup of the same name.
            Files.copy(activity.getDatabasePath(BrowserDatabaseHelper.DB_NAME).toPath(),
                    new File(dir, BrowserDatabaseHelper.DB_NAME).toPath(), StandardCopyOption.REPLACE_EXISTING);
            // If this step fails, the database copy above is already in place and the error toast
            // still shows.
            AppSettings.getInstance().backupTo(dir);
            Toast.makeText(activity, R.string.toast_backup_user_data, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
