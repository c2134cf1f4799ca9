/*
 * Knows a fixed list of add-on apps and answers whether each is installed and enabled. Presence
 * comes from PackageManager and the enabled flag from AppSettings, and getAddonList joins both
 * into JSON. enable and disable store the flag, show a toast and rebuild the activity's menus on
 * the UI thread, while remove and openUrl hand the work to the system by intent. Every Context use
 * goes through the current BrowserActivity, so callers expect it to exist.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Add-ons are other apps on the device, known by package name (the guid). An add-on counts as
 * installed while its package is installed and it is not disabled; the disabled flag is kept in
 * AppSettings under "addon_disabled_" + guid.
 */
public class AddonManager {
    /** getAddonList types: the installed add-ons, or the known ones not installed yet. */
    public static final int TYPE_INSTALLED = 0;
    public static final int TYPE_AVAILABLE = 1;

    /**
     * GUIDS, TITLES and INTROS are parallel: index i of each describes one add-on, so they must
     * keep the same length and order.
     */
    private static final String[] GUIDS = {"com.dv.adm.pay", "com.x.addon.wechatshare"};
    private static final int[] TITLES = {R.string.addon_adm_title, R.string.addon_wechat_share_title};
    private static final int[] INTROS = {R.string.addon_adm_intro, R.string.addon_wechat_share_intro};

    private static AddonManager instance = null;

    public static synchronized AddonManager getInstance() {
        if (instance == null) {
            instance = new AddonManager();
        }
        return instance;
    }

    private Context getContext() {
        return BrowserActivity.getInstance();
    }

    private boolean isPackageInstalled(String guid) {
        try {
            // Only whether getPackageInfo throws NameNotFoundException matters; the info itself is
            // discarded.
            getContext().getPackageManager().getPackageInfo(guid, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private boolean isEnabled(String guid) {
        // An unset key reads false, so an add-on counts as enabled until disable is called.
        return !AppSettings.getInstance().getBoolean("addon_disabled_" + guid, false);
    }

    public boolean isAddonInstalled(String guid) {
        return isPackageInstalled(guid) && isEnabled(guid);
    }

    /** JSON array of {"guid","title","intro","installed","enabled"} for the given type. */
    public String getAddonList(int type) {
        JSONArray ls = new JSONArray();
        try {
            for (int i = 0; i < GUIDS.length; i++) {
                boolean installed = isPackageInstalled(GUIDS[i]);
                // Keeps an add-on when its presence matches the type: TYPE_INSTALLED keeps present
                // packages, and any other type keeps missing ones. With only com.dv.adm.pay
                // present, TYPE_INSTALLED lists it and TYPE_AVAILABLE lists
                // com.x.addon.wechatshare.
                if (installed != (type == TYPE_INSTALLED)) {
                    continue;
                }
                JSONObject it = new JSONObject();
                it.put("guid", GUIDS[i]);
                it.put("title", getContext().getString(TITLES[i]));
                it.put("intro", getContext().getString(INTROS[i]));
                // Here installed is package presence alone; a disabled add-on still shows
                // installed true with enabled false.
                it.put("installed", installed);
                it.put("enabled", isEnabled(GUIDS[i]));
                ls.put(it);
            }
        } catch (JSONException e) {
            // On a JSON error the entries added so far are still returned.
            e.printStackTrace();
        }
        return ls.toString();
    }

    public void enable(String guid) {
        AppSettings.getInstance().put("addon_disabled_" + guid, false);
        Toast.makeText(getContext(), R.string.toast_addon_enabled, Toast.LENGTH_SHORT).show();
        refreshMenus();
    }

    public void disable(String guid) {
        AppSettings.getInstance().put("addon_disabled_" + guid, true);
        Toast.makeText(getContext(), R.string.toast_addon_disabled, Toast.LENGTH_SHORT).show();
        refreshMenus();
    }

    /** Rebuilds the menus as BrowserReceiver does on a package change, so add-on items follow. */
    private void refreshMenus() {
        final BrowserActivity activity = BrowserActivity.getInstance();
        // Posted to the UI thread so the rebuild happens there, whichever thread called enable or
        // disable.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.getDelegate().rebuildMenus();
            }
        });
    }

    /** Asks the system to uninstall the add-on's package. */
    public void remove(String guid) {
        // The system uninstall prompt asks the user to confirm; nothing here waits for the result.
        Intent i = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + guid));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(i);
    }

    /** Installs an add-on from a URL (an APK or market link) by handing it to the system. */
    public void openUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(i);
    }
}
