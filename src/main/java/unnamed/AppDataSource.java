/*
 * Section that lists every app with a launcher entry, building a fresh ShortcutInfo for each
 * ResolveInfo the PackageManager returns.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The launchable apps (MAIN / LAUNCHER activities) from the PackageManager. Items are
 * ShortcutInfo (title = label, url = package, path = activity class, icon).
 */
public class AppDataSource extends AppSection {

    /** The flag is not used. */
    public AppDataSource(boolean flag) {
    }

    @Override
    protected ArrayList load(HashMap params) {
        PackageManager pm = getContext().getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList list = new ArrayList();
        // One item per launcher activity, so an app with two such activities appears twice; params
        // are ignored and this method leaves items unchanged.
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            ShortcutInfo app = new ShortcutInfo();
            // String.valueOf turns the label CharSequence into plain text.
            app.title = String.valueOf(info.loadLabel(pm));
            app.url = info.activityInfo.packageName;
            app.path = info.activityInfo.name;
            app.icon = info.loadIcon(pm);
            list.add(app);
        }
        return list;
    }
}
