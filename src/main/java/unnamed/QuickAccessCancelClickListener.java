/*
 * Cancel button of QuickAccessAddDialog: closes it without adding an entry.
 */
package unnamed;

import android.view.View;

class QuickAccessCancelClickListener implements View.OnClickListener {
    final QuickAccessAddDialog dialog;

    QuickAccessCancelClickListener(QuickAccessAddDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
