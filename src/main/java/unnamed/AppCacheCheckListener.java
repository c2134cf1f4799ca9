/*
 * Mirrors the app-cache checkbox into the dialog's cleanAppCache flag, which CleanDataTask reads
 * when the clean runs.
 */
package unnamed;

import android.widget.CompoundButton;

class AppCacheCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CleanDataDialog dialog;

    AppCacheCheckListener(CleanDataDialog dialog) {
        this.dialog = dialog;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        dialog.cleanAppCache = isChecked;
    }
}
