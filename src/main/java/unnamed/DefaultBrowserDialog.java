/*
 * Confirm dialog before handing off to BrowserUtils.setAsDefaultBrowser. The object is its own
 * listener for the confirm button, while Cancel has no listener and only closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;

/**
 * Asks before sending the user to set this browser as the default one.
 */
class DefaultBrowserDialog implements DialogInterface.OnClickListener {

    final BrowserJsBridge bridge;
    final BrowserActivity activity;

    DefaultBrowserDialog(BrowserJsBridge bridge, BrowserActivity activity) {
        this.bridge = bridge;
        this.activity = activity;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dlg_set_default_browser_title)
                .setMessage(R.string.dlg_set_default_browser_info)
                .setPositiveButton(R.string.btn_text_go_set_default_browser, this)
                .setNegativeButton(R.string.btn_text_cancel, null)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reached only from the positive button, since the negative button has no listener, so
        // which needs no check.
        BrowserUtils.setAsDefaultBrowser(activity);
    }
}
