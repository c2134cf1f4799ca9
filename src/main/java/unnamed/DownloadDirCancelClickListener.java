/*
 * Cancel button of CustomDownloadDirDialog: closes it and leaves the stored download directory
 * unchanged.
 */
package unnamed;

import android.view.View;

class DownloadDirCancelClickListener implements View.OnClickListener {
    final CustomDownloadDirDialog dialog;

    DownloadDirCancelClickListener(CustomDownloadDirDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
