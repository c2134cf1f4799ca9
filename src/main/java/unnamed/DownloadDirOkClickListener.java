/*
 * OK button of CustomDownloadDirDialog.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

class DownloadDirOkClickListener implements View.OnClickListener {
    final CustomDownloadDirDialog dialog;
    final EditText pathInput;

    DownloadDirOkClickListener(CustomDownloadDirDialog dialog, EditText pathInput) {
        this.dialog = dialog;
        this.pathInput = pathInput;
    }

    public void onClick(View v) {
        // Surrounding whitespace is trimmed; the text goes to setDownloadDir with no further check
        // here, then the dialog closes.
        String path = pathInput.getText().toString().trim();
        AppSettings.getInstance().setDownloadDir(path);
        dialog.dismiss();
    }
}
