/*
 * Maps the picked layout radio to a style code, applies it on the UI thread and closes the dialog.
 */
package unnamed;

import android.widget.RadioGroup;

import com.veldeza.browser.R;

class LayoutStyleCheckListener implements RadioGroup.OnCheckedChangeListener {
    final LayoutStyleDialog dialog;

    LayoutStyleCheckListener(LayoutStyleDialog dialog) {
        this.dialog = dialog;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Uses the same codes LayoutStyleDialog reads; an unmatched id leaves layoutStyle as it
        // was, -1 if nothing was chosen before.
        if(checkedId == R.id.auto_hide) { dialog.layoutStyle = 2; }
        else if(checkedId == R.id.lock_both) { dialog.layoutStyle = 0; }
        else if(checkedId == R.id.lock_toolbar_only) { dialog.layoutStyle = 3; }
        else if(checkedId == R.id.full_screen_mode) { dialog.layoutStyle = 1; }

        dialog.activity.runOnUiThread(new LayoutStyleApplyTask(this));
        dialog.dismiss();
    }
}
