/*
 * Chooser for the user-agent mode, stored as a string under "user_agent". onCreate checks the
 * radio for the stored mode, records its id in checkedId, then attaches UserAgentCheckListener.
 * The custom radio also opens CustomUserAgentInputDialog, which uses group and checkedId to
 * restore the selection when its input is cancelled or empty.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;

public class UserAgentDialog extends Dialog {
    BrowserActivity activity = null;
    RadioGroup group = null;
    /**
     * Radio id selected on open; stays 0 when the stored mode matches none of the cases.
     */
    int checkedId;

    public UserAgentDialog(BrowserActivity ctx) {
        super(ctx);
        activity = ctx;
    }

    final void openCustomUserAgentInput() {
        // Prefills the prompt with the saved custom string, or an empty one if none is saved.
        String customUa = AppSettings.getInstance().getString("custom_ua", "");
        new CustomUserAgentInputDialog(this, activity, customUa).show();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_choose_ua);

        group = (RadioGroup) findViewById(R.id.radioGroup);
        RadioButton custom = (RadioButton) findViewById(R.id.custom);
        custom.setOnClickListener(new UserAgentCustomClickListener(this));
        String ua = AppSettings.getInstance().getString("user_agent", "0");
        if (ua.equals("0")) {
            group.check(R.id.android);
            checkedId = R.id.android;
        } else if (ua.equals("1")) {
            group.check(R.id.desktop);
            checkedId = R.id.desktop;
        } else if (ua.equals("2")) {
            group.check(R.id.iphone);
            checkedId = R.id.iphone;
        } else if (ua.equals("3")) {
            group.check(R.id.ipad);
            checkedId = R.id.ipad;
        } else if (ua.equals("4")) {
            group.check(R.id.wap);
            checkedId = R.id.wap;
        } else if (ua.equals("7")) {
            group.check(R.id.custom);
            checkedId = R.id.custom;
        }
        // Attached after the initial check, so preselecting neither saves a mode nor dismisses.
        group.setOnCheckedChangeListener(new UserAgentCheckListener(this));
    }
}
