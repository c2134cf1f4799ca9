/*
 * Offers the three styles as single-choice items with the stored index checked; a tap stores the
 * index as a string under status_bar_style, and apply then sets the window flags from it. apply is
 * static so that it can run with only the activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;

/**
 * Picks the status bar style: normal, transparent or hidden. The choice is stored (the
 * statusBarStyle field) and applied at once.
 */
public class StatusBarStyleDialog implements DialogInterface.OnClickListener {

    final BrowserActivity activity;

    public StatusBarStyleDialog(BrowserActivity activity) {
        this.activity = activity;
    }

    public void show() {
        String[] items = {
                activity.getString(R.string.status_bar_normal),
                activity.getString(R.string.status_bar_transparent),
                activity.getString(R.string.status_bar_hide)};
        // The stored style is a string from "0" to "2", matching the order of the items above.
        int checked = Integer.parseInt(AppSettings.getInstance().statusBarStyle);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.web_str_status_bar_style)
                .setSingleChoiceItems(items, checked, this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Stored before apply runs, because apply reads the style back from AppSettings.
        AppSettings.getInstance().put("status_bar_style", String.valueOf(which));
        apply(activity);
        dialog.dismiss();
    }

    /**
     * Applies the stored style: the theme recolours the status bar; "1" makes it translucent, "2"
     * hides it (as the full-screen layout does).
     */
    public static void apply(BrowserActivity activity) {
        // Resetting the current theme and setting it again by its label makes the theme apply once
        // more for the new style.
        ColorMatrixFilters theme = ThemeManager.getInstance().getTheme();
        theme.reset();
        ThemeManager.getInstance().setTheme(theme.getLabel());
        // Full screen stays on when the style hides the bar or when the layout type is 1, so
        // choosing normal in the full-screen layout still leaves the bar hidden.
        if (AppSettings.getInstance().statusBarStyle.equals("2") || AppSettings.getInstance().getLayoutType() == 1) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Translucency is set only for "1" and cleared for every other value, so switching away
        // from transparent undoes it.
        if (AppSettings.getInstance().statusBarStyle.equals("1")) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
