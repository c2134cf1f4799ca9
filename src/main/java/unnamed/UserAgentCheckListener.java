/*
 * Maps the picked user-agent radio to a mode string and applies it.
 */
package unnamed;

import android.widget.RadioGroup;

import com.veldeza.browser.R;

class UserAgentCheckListener implements RadioGroup.OnCheckedChangeListener {
    final UserAgentDialog dialog;

    UserAgentCheckListener(UserAgentDialog dialog) {
        this.dialog = dialog;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // "0" is also the result for an id that matches no case.
        String ua = "0";
        if (checkedId == R.id.android) {
            ua = "0";
        } else if (checkedId == R.id.iphone) {
            ua = "2";
        } else if (checkedId == R.id.ipad) {
            ua = "3";
        } else if (checkedId == R.id.desktop) {
            ua = "1";
        } else if (checkedId == R.id.wap) {
            ua = "4";
        } else if (checkedId == R.id.custom) {
            ua = "7";
        }
        // Custom "7" is skipped here; it is stored only by CustomUserAgentInputDialog. Any other
        // mode closes the dialog, is saved and posts a reload.
        if (!ua.equals("7")) {
            dialog.dismiss();
            AppSettings.getInstance().put("user_agent", ua);
            dialog.activity.getHandler().post(new UserAgentReloadTask(this));
        }
    }
}
