package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;
import com.veldeza.browser.controllers.LauncherBrowserController;

/**
 * Launcher-grid cells over LAUNCHER_URI rows. Each view is tagged with the app's ShortcutInfo
 * (found by package); a row whose app is not loaded gets one with only title and package.
 */
public class LauncherGridAdapter extends CursorAdapter {

    final LauncherBrowserController controller;

    public LauncherGridAdapter(LauncherBrowserController controller, BrowserActivity activity,
            Cursor c, int flags) {
        super(activity, c, flags);
        this.controller = controller;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return ThemeManager.getInstance().createHomeViewItem();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        String pkg = cursor.getString(cursor.getColumnIndex("package_name"));
        ShortcutInfo app = LauncherBrowserController.findApp(controller, pkg);
        if (app == null) {
            app = new ShortcutInfo();
            app.title = cursor.getString(cursor.getColumnIndex("app_name"));
            app.url = pkg;
        }
        view.setTag(app);

        ((TextView) view.findViewById(R.id.item_text)).setText(app.title);
        ImageView icon = (ImageView) view.findViewById(R.id.item_icon);
        if (app.icon != null) {
            icon.setImageDrawable(app.icon);
        } else {
            icon.setImageResource(R.drawable.ic_fav_default);
        }
    }
}
