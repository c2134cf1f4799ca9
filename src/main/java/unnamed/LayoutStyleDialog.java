/*
 * Picker for the layout style. onCreate checks the radio for the stored style, then attaches
 * LayoutStyleCheckListener, which writes the new code into layoutStyle and has
 * LayoutStyleApplyTask apply it.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioGroup;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;

public class LayoutStyleDialog extends Dialog {
    BrowserActivity activity = null;
    /**
     * Written by the listener before LayoutStyleApplyTask reads it; -1 until a choice is made.
     */
    int layoutStyle = -1;

    public LayoutStyleDialog(BrowserActivity ctx) {
        super(ctx);
        activity = ctx;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_choose_layout_style);

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.layoutStyleRadioGroup);

        // 0 = lock both, 1 = full screen, 2 = auto hide, 3 = lock toolbar only
        int style = AppSettings.getInstance().getLayoutType();
        // A stored value outside 0 to 3 leaves no radio checked.
        if(style == 2) radioGroup.check(R.id.auto_hide);
        else if(style == 0) radioGroup.check(R.id.lock_both);
        else if(style == 3) radioGroup.check(R.id.lock_toolbar_only);
        else if(style == 1) radioGroup.check(R.id.full_screen_mode);

        // Attached after the initial check, so preselecting does not apply the style and close the
        // dialog.
        radioGroup.setOnCheckedChangeListener(new LayoutStyleCheckListener(this));
    }
}
