/*
 * OK button of HomepageDialog: validates and saves the entered home page.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class HomepageOkClickListener implements View.OnClickListener {
    final HomepageDialog dialog;
    final EditText urlInput;

    HomepageOkClickListener(HomepageDialog dialog, EditText urlInput) {
        this.dialog = dialog;
        this.urlInput = urlInput;
    }

    public void onClick(View v) {
        String url = this.urlInput.getText().toString().trim();
        // Blank or whitespace-only input shows a toast and returns early, so the dialog stays open
        // for correction.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this.dialog.activity, "invalid url", Toast.LENGTH_SHORT).show();
            return;
        }
        AppSettings.getInstance().put("home_page", url);
        this.dialog.dismiss();
    }
}
