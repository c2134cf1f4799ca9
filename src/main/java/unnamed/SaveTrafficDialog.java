/*
 * Shows the three strategies as single-choice items with the stored value checked; a tap passes
 * the tapped index to the activity and closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;

/**
 * Picks "save_traffic_strategy": 0 show images, 1 no images, 2 images on Wi-Fi only (the same
 * value the main menu's no-pictures item toggles).
 */
public class SaveTrafficDialog implements DialogInterface.OnClickListener {

    final BrowserActivity activity;

    public SaveTrafficDialog(BrowserActivity activity) {
        this.activity = activity;
    }

    public void show() {
        // The item order must match the stored values 0, 1 and 2, because the tapped index is
        // passed on directly as the value.
        String[] items = {
                activity.getString(R.string.save_traffic_strategy_normal),
                activity.getString(R.string.save_traffic_strategy_no_image),
                activity.getString(R.string.save_traffic_strategy_image_on_wifi)};
        new AlertDialog.Builder(activity)
                .setTitle(R.string.web_str_save_traffic_strategy)
                .setSingleChoiceItems(items, AppSettings.getInstance().getInt("save_traffic_strategy", 0), this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setSaveTrafficStrategy(which);
        dialog.dismiss();
    }
}
