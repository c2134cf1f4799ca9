/*
 * Mirrors the cookies checkbox into the dialog's cleanCookies flag, which CleanDataTask reads when
 * the clean runs.
 */
package unnamed;

import android.widget.CompoundButton;

class CookiesCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CleanDataDialog dialog;

    CookiesCheckListener(CleanDataDialog dialog) {
        this.dialog = dialog;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        dialog.cleanCookies = isChecked;
    }
}
