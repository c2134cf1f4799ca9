/*
 * On confirm, copies the backed-up database file over the live one, deletes its side files,
 * restores settings from the same backup folder and then reapplies them to the activity.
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
 * Confirm dialog that puts back the database and settings saved by BackupUserDataDialog.
 */
class RestoreUserDataDialog extends ConfirmDialog {

    final BrowserJsBridge bridge;

    RestoreUserDataDialog(BrowserJsBridge bridge, BrowserActivity activity) {
        super(activity);
        this.bridge = bridge;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // The backup folder comes from AppInfo, and both the database file and the settings are
        // read from it.
        File dir = new File(String.valueOf(AppInfo.getInstance().getBackupDir()));
        try {
            File db = activity.getDatabasePath(BrowserDatabaseHelper.DB_NAME);
            // The open database is closed and its journal files dropped before the file is replaced.
            BrowserDatabaseHelper.getInstance().close();
            // REPLACE_EXISTING lets the copy overwrite the live database file; without it, an
            // existing target makes Files.copy throw.
            Files.copy(new File(dir, BrowserDatabaseHelper.DB_NAME).toPath(), db.toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
            // Side files left by the old database would not belong to the copied file, so they are
            // deleted; the results of delete are not checked.
            new File(db.getPath() + "-wal").delete();
            new File(db.getPath() + "-shm").delete();
            new File(db.getPath() + "-journal").delete();
            AppSettings.getInstance().restoreFrom(dir);
            activity.applySettings();
            Toast.makeText(activity, R.string.toast_restore_user_data, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
