/*
 * Stateless static helpers: readable sizes and times, connectivity checks through
 * ConnectivityManager, default-browser detection and setup, and writing a bitmap to a PNG file.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;

import com.veldeza.browser.BrowserActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers: size and time formatting, network state, default-browser state and bitmap files.
 */
public class BrowserUtils {

    /**
     * e.g. 512 B, 1.5 KB, 2.0 MB, 1.2 GB.
     */
    public static String formatFileSize(long size) {
        // Below 1024 the raw count is shown, negatives included, e.g. 0 B or -5 B.
        if (size < 1024) {
            return size + " B";
        }
        String[] units = { "KB", "MB", "GB", "TB" };
        double value = size / 1024.0;
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or the unit is TB; e.g. 1048576 gives
        // 1024.0 at KB, then 1.0 MB, and 2^50 bytes stays in TB as 1024.0 TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps a dot as the decimal mark whatever the device locale.
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    /**
     * Epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in local time.
     */
    public static String formatTime(long time) {
        // A formatter is made on each call; SimpleDateFormat instances are not thread-safe, so
        // none is shared.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // A network that is present but not yet connected counts as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * True when this app is the default handler of http links.
     */
    public static boolean isDefaultBrowser(BrowserActivity activity) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        // With MATCH_DEFAULT_ONLY and no default chosen, the system's chooser activity is
        // returned; its package differs from this app's, so the result is false.
        ResolveInfo info = activity.getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null
                && activity.getPackageName().equals(info.activityInfo.packageName);
    }

    /**
     * Apps cannot change the default browser themselves, so this opens the system's default-apps
     * settings where the user picks it.
     */
    public static void setAsDefaultBrowser(BrowserActivity activity) {
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS));
    }

    /**
     * Writes the bitmap as PNG, creating the parent folder. Errors are only printed.
     */
    public static void write(Bitmap bitmap, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            // The result of mkdirs is not checked; if it fails, opening the file below throws, and
            // that error is caught and printed.
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
