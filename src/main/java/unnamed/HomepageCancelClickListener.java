/*
 * Cancel button of HomepageDialog: closes it without saving the field.
 */
package unnamed;

import android.view.View;

class HomepageCancelClickListener implements View.OnClickListener {
    final HomepageDialog dialog;

    HomepageCancelClickListener(HomepageDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
