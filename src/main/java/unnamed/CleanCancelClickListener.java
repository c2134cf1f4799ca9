/*
 * Cancel button of CleanDataDialog: runs its onCancel hook, then closes the dialog without erasing
 * anything.
 */
package unnamed;

import android.view.View;

class CleanCancelClickListener implements View.OnClickListener {
    final CleanDataDialog dialog;

    CleanCancelClickListener(CleanDataDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.onCancel();
        dialog.dismiss();
    }
}
