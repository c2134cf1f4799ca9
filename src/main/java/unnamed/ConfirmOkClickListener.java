/*
 * OK button of ConfirmDialog: calls the subclass's onConfirm hook, then dismisses the dialog.
 */
package unnamed;

import android.view.View;

class ConfirmOkClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    ConfirmOkClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.onConfirm();
        dialog.dismiss();
    }
}
