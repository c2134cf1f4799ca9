/*
 * Base download prompt: showDialog() builds the text and the three buttons, and onClick() turns
 * the pressed button into one of three abstract actions that the subclass supplies.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;

/**
 * The download prompt: file name and size with OK, Cancel and Copy link buttons, whose actions
 * the subclass supplies.
 */
public abstract class DownloadTaskBase extends AlertDialog implements DialogInterface.OnClickListener {

    final BrowserActivity activity;

    public DownloadTaskBase(BrowserActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public abstract void onConfirm();

    public abstract void onCancel();

    public abstract void onCopyLink();

    public void showDialog(String title, String message, String fileName, String fileSize) {
        setTitle(title);
        // Example: message "Save?", file "a.apk", size "2 MB" gives "Save?", a blank line, then
        // the file-name label with "a.apk" and the size label with "2 MB", each on its own line.
        setMessage(message + "\n\n"
                + activity.getString(R.string.dlg_download_filename) + ": " + fileName + "\n"
                + activity.getString(R.string.dlg_download_size) + ": " + fileSize);
        // All three buttons share this object as listener, so onClick() alone decides which action
        // runs.
        setButton(BUTTON_POSITIVE, activity.getString(R.string.btn_text_ok), this);
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.btn_text_cancel), this);
        setButton(BUTTON_NEUTRAL, activity.getString(R.string.dlg_btn_copy_link), this);
        show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE) {
            onConfirm();
        } else if (which == BUTTON_NEUTRAL) {
            onCopyLink();
        } else {
            onCancel();
        }
    }
}
