package unnamed;

import android.view.View;

/**
 * Closes without saving.
 */
class HomepageCancelClickListener implements View.OnClickListener {
    final HomepageDialog dialog;

    HomepageCancelClickListener(HomepageDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View arg0) {
        this.dialog.dismiss();
    }
}
