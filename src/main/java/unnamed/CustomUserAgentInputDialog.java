/*
 * Text prompt for a custom user-agent string, opened from the custom option of UserAgentDialog.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;

class CustomUserAgentInputDialog extends TextInputDialog {
    final UserAgentDialog dialog;

    CustomUserAgentInputDialog(UserAgentDialog dialog, BrowserActivity ctx, String userAgent) {
        super(ctx, userAgent);
        this.dialog = dialog;
    }

    public void onConfirm() {
        EditText editText = (EditText) findViewById(R.id.text_info);
        Editable editable = editText.getEditableText();
        String userAgent = editable.toString();
        // Non-empty text selects mode "7", stores the string, closes the chooser and posts
        // applySettings through the activity's handler.
        if (!TextUtils.isEmpty(userAgent)) {
            AppSettings.getInstance().put("user_agent", "7");
            AppSettings.getInstance().setCustomUserAgent(userAgent);
            dialog.dismiss();
            activity.getHandler().post(new CustomUserAgentReloadTask(this));
        } else {
            // Re-checks the radio that was selected when the chooser opened; if that id differs
            // from the current one, UserAgentCheckListener fires and applies it.
            dialog.group.check(dialog.checkedId);
        }
    }

    public void onCancel() {
        dialog.group.check(dialog.checkedId);
    }
}
