/*
 * OK button of QuickAccessAddDialog; adds the entry from the two fields through the activity.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

class QuickAccessOkClickListener implements View.OnClickListener {
    final QuickAccessAddDialog dialog;
    final EditText titleInput;
    final EditText urlInput;

    QuickAccessOkClickListener(QuickAccessAddDialog dialog, EditText titleInput, EditText urlInput) {
        this.dialog = dialog;
        this.titleInput = titleInput;
        this.urlInput = urlInput;
    }

    public void onClick(View v) {
        // Both values are trimmed and passed to addQuickAccess with no emptiness check, then the
        // dialog closes.
        String title = this.titleInput.getText().toString().trim();
        String url = this.urlInput.getText().toString().trim();
        this.dialog.activity.addQuickAccess(title, url, 0);
        this.dialog.dismiss();
    }
}
