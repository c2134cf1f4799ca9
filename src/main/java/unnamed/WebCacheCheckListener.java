/*
 * Mirrors the web-cache checkbox into the dialog's cleanWebCache flag, which CleanDataTask reads
 * when the clean runs.
 */
package unnamed;

import android.widget.CompoundButton;

class WebCacheCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CleanDataDialog dialog;

    WebCacheCheckListener(CleanDataDialog dialog) {
        this.dialog = dialog;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        dialog.cleanWebCache = isChecked;
    }
}
