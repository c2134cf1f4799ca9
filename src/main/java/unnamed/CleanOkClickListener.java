/*
 * OK button of CleanDataDialog: saves the choices and erases the flagged data through cleanData,
 * then closes the dialog.
 */
package unnamed;

import android.view.View;

class CleanOkClickListener implements View.OnClickListener {
    final CleanDataDialog dialog;

    CleanOkClickListener(CleanDataDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.cleanData();
        dialog.dismiss();
    }
}
