/*
 * Singleton that reports app, device and locale facts and hands out the app's private directories,
 * all read from the running Application found by reflection. Package facts come from a fresh
 * PackageManager lookup on each call, falling back to an empty PackageInfo. The methods that
 * return a directory create their folder under getFilesDir on every call.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.util.Locale;

/**
 * Facts about the app, the device and the region. It takes the running Application as its
 * Context itself, since nothing initialises it (ReadLaterManager.init asks it for a dir before
 * the activity exists).
 */
public class AppInfo {

    private static AppInfo instance = null;
    private final Context context;

    private AppInfo(Context context) {
        this.context = context;
    }

    /**
     * The one of the running Application (a new one if the Application changed). The Application
     * is looked up before the lock is taken: while the Application is being created, that lookup
     * waits for it, and onCreate itself calls here.
     */
    public static AppInfo getInstance() {
        Context app = currentApplication();
        synchronized (AppInfo.class) {
            // The Application is compared by identity, so an instance made for an earlier
            // Application is replaced rather than reused.
            if (instance == null || instance.context != app) {
                instance = new AppInfo(app);
            }
            return instance;
        }
    }

    private static Context currentApplication() {
        try {
            // currentApplication is not public API, so it is reached by reflection; any failure of
            // the lookup or the call becomes an IllegalStateException.
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application context", e);
        }
    }

    public Context getContext() {
        return context;
    }

    /** A system dimension in pixels by name, e.g. "status_bar_height"; 0 when there is none. */
    public int getDimensionPixelSize(String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        // getIdentifier gives 0 for an unknown name, hence the id > 0 check.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            // An empty PackageInfo has versionName null and versionCode 0, which the getters below
            // turn into "" and 0.
            return new PackageInfo();
        }
    }

    public String getAppKey() {
        return context.getPackageName();
    }

    public String getVersionName() {
        String name = packageInfo().versionName;
        return name != null ? name : "";
    }

    public int getVersionCode() {
        return packageInfo().versionCode;
    }

    /** The installer the app came from, "" when installed directly. */
    public String getChannelCode() {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer != null ? installer : "";
    }

    public String getDeviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    public String getMobileModel() {
        return Build.MODEL;
    }

    public String getLanguageCode() {
        return Locale.getDefault().getLanguage();
    }

    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public boolean isInChina() {
        // Goes by the default locale, not location: zh_CN gives true, while zh_TW or en_US give
        // false.
        return "CN".equals(getCountryCode());
    }

    public boolean isSystemApp() {
        // True when the FLAG_SYSTEM bit is set in the app's flags.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public String getCacheDir() {
        return context.getCacheDir().getAbsolutePath();
    }

    public String getBackupDir() {
        return dir("backup");
    }

    public String getReadLaterDir() {
        return dir("readlater");
    }

    /** Where favicons are kept. */
    public String getIconDir() {
        return dir("icons");
    }

    private String dir(String name) {
        File dir = new File(context.getFilesDir(), name);
        // The mkdirs result is ignored, so the path comes back even when the folder could not be
        // made; a failure shows up only when writing there.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
