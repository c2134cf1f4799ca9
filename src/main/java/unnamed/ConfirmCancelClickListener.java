/*
 * Cancel button of ConfirmDialog: calls the subclass's onCancel hook, then dismisses the dialog.
 */
package unnamed;

import android.view.View;

class ConfirmCancelClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    ConfirmCancelClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.onCancel();
        dialog.dismiss();
    }
}
