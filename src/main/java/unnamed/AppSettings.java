/*
 * Singleton store for the browser's settings, backed by one private SharedPreferences file. init
 * must run first: it fixes the context and prefs, and every getter and put uses them. put writes a
 * typed value plus any derived mirror key, commits synchronously and reloads the public fields, so
 * readers of those fields see the new value at once. applyWebSettings turns the stored values into
 * WebView settings, and backupTo and restoreFrom copy the whole file to and from a folder.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.veldeza.browser.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

/**
 * The app's settings, kept in one SharedPreferences file. Every write is committed at once and the
 * public fields are re-read from their keys after each write, so a field always equals its key.
 */
public class AppSettings {

    /**
     * backupTo and restoreFrom use this name for the file, so backups made under another name
     * would not be found.
     */
    static final String PREFS_NAME = "browser_settings";

    private static AppSettings instance = null;

    private Context context = null;
    /**
     * Null until init; any getter or put before it throws a NullPointerException.
     */
    private SharedPreferences prefs = null;

    // Fields mirroring stored keys (see load()); topContentMode and urlRewriteDisabled have no key.
    public String topContentMode = "0";
    public boolean nightMode = false;
    public boolean adBlockEnabled = false;
    public boolean hitTestEnabled = false;
    /** Status bar style: "0" normal, "1" transparent, "2" hidden. */
    public String statusBarStyle = "0";
    public boolean autoProxyMode = false;
    public boolean keepScreenOn = false;
    public boolean disablePullToRefreshGesture = false;
    public boolean cleanWebCacheOnExit = false;
    public boolean openUncloseTab = true;
    public boolean disableUrlAutoComplete = false;
    public boolean disableSearchBarHotWord = false;
    public boolean superCacheEnabled = false;
    public boolean multiWindowEnabled = false;
    public boolean disableBackForwardGesture = false;
    public boolean urlRewriteDisabled = false;
    public boolean autoHideBars = false;

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public void init(Context ctx) {
        // Keeping the application context stops the singleton from holding an Activity; ctx itself
        // is used only when it has none.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        load();
    }

    private void load() {
        // Only the exact theme value "night" turns night mode on.
        nightMode = "night".equals(getString("browser_theme", "default"));
        adBlockEnabled = getBoolean("active-ad-block", false);
        hitTestEnabled = getBoolean("support-multi-win", false); // "allow open link in new window"
        statusBarStyle = getString("status_bar_style", "0");
        autoProxyMode = getBoolean("auto-proxy-mode", false);
        keepScreenOn = getBoolean("keep-screen-on", false);
        disablePullToRefreshGesture = getBoolean("disable-pull-to-refresh-gesture", false);
        cleanWebCacheOnExit = getBoolean("clean-web-cache-on-exit", false);
        // Defaults to true, unlike the other flags.
        openUncloseTab = getBoolean("open-unclose-tab", true);
        disableUrlAutoComplete = getBoolean("disable-url-auto-complete", false);
        disableSearchBarHotWord = getBoolean("disable-search-bar-hotword", false);
        superCacheEnabled = getBoolean("support-super-cache", false);
        multiWindowEnabled = getBoolean("support-multi-win", false);
        disableBackForwardGesture = getBoolean("disable-back-forward-gesture", false);
        // Derived, not stored: true for layout type 2, which is also the default, so it starts
        // true when layout_type is unset.
        autoHideBars = getLayoutType() == 2;
    }

    public String getString(String key, String def) {
        // A key stored under another type makes these getters throw ClassCastException, so put and
        // read a key with one type only: put("layout_type", "2") would break getInt.
        return prefs.getString(key, def);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    /** Stores a value under its own type: Boolean, Integer, Long, Float, anything else as text. */
    public void put(String key, Object value) {
        SharedPreferences.Editor e = prefs.edit();
        store(e, key, value);
        // Boolean mirrors the settings page reads with getBooleanPreference.
        if (key.equals("browser_theme")) {
            // Only a String value equal to "night" gives true.
            store(e, "enter-night-mode", "night".equals(value));
        } else if (key.equals("layout_type")) {
            // Only an Integer 1 marks full screen; 1L or "1" give false, because equals also
            // compares the type.
            store(e, "enter-full-screen-mode", Integer.valueOf(1).equals(value));
        }
        // commit writes before returning, and load then re-reads every mirrored field from the
        // updated prefs.
        e.commit();
        load();
    }

    private static void store(SharedPreferences.Editor e, String key, Object value) {
        // The types are checked in this order; a null value goes to putString, which removes the
        // key.
        if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            e.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            e.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            e.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as its text, e.g. a Double 1.5 becomes "1.5" and must be
            // read back with getString.
            e.putString(key, value == null ? null : String.valueOf(value));
        }
    }

    /** A value of the remote browser config ("browser.conf"), or def when it is absent. */
    public String getConfig(String key, String def) {
        Object config = ConfigManager.getInstance().get("browser.conf");
        // def also comes back when the stored object is not a BrowserConfig, including null.
        if (!(config instanceof BrowserConfig)) {
            return def;
        }
        return ((BrowserConfig) config).getValue(key, def);
    }

    public String getHomePage() {
        return getString("home_page", "x:home");
    }

    /** The chosen search template; the first built-in engine until one is chosen. */
    public String getDefaultSearch() {
        String def = context.getResources().getStringArray(R.array.settings_default_search_values)[0];
        return getString("search_engine_url", def);
    }

    public void setCustomSearch(boolean custom) {
        put("custom_search", custom);
    }

    public void setCustomUserAgent(String ua) {
        put("custom_ua", ua);
    }

    /** 0 lock both bars, 1 full screen, 2 auto hide, 3 lock toolbar only. */
    public int getLayoutType() {
        // The default 2 is what makes autoHideBars true on a fresh install.
        return getInt("layout_type", 2);
    }

    public int getMenuHideMode() {
        return getInt("menu_hide_mode", 1);
    }

    /** Web text zoom in percent (default 100); the font-size seek bar shows the same value. */
    public int getTextSize() {
        return getInt("text_size", 100);
    }

    public void setTextSize(int percent) {
        put("text_size", percent);
    }

    /** The seek bar position (0..20) nearest to the text size. */
    public int getFontSize() {
        // Subtracting 45 rounds to the nearest step: 100 gives 55/10 = 5, 94 gives 49/10 = 4
        // (90%), and 96 gives 51/10 = 5 (100%).
        return (getTextSize() - 45) / 10;
    }

    public void setFontSize(int progress) {
        setTextSize(progressToPercent(progress));
    }

    /** Seek bar position 0..20 to text size 50%..250% in steps of 10. */
    public static int progressToPercent(int progress) {
        // Position 0 gives 50, 5 gives 100 and 20 gives 250.
        return 50 + progress * 10;
    }

    public String getOrientation() {
        return getString("orientation", "auto");
    }

    public void setOrientation(String orientation) {
        put("orientation", orientation);
    }

    /** Download folder, relative to the external storage root. */
    public String getDownloadDir() {
        return getString("download_dir", Environment.DIRECTORY_DOWNLOADS);
    }

    public void setDownloadDir(String dir) {
        put("download_dir", dir);
    }

    public void setAutoProxyMode(boolean on) {
        put("auto-proxy-mode", on);
    }

    public void blockCookies() {
        put("disable-cookies", true);
        // The stored flag is written first, then the live CookieManager follows; applyWebSettings
        // applies the same flag again later.
        CookieManager.getInstance().setAcceptCookie(false);
    }

    public void allowCookies() {
        put("disable-cookies", false);
        CookieManager.getInstance().setAcceptCookie(true);
    }

    public boolean showSecurityWarnings() {
        return getBoolean("show_security_warnings", true);
    }

    /** The user agent for a "user_agent" code; null means the WebView's own. */
    String getUserAgent() {
        // An unset key reads "0", which, like every code not handled below, leaves the WebView
        // default.
        String code = getString("user_agent", "0");
        if (code.equals("1")) {
            return "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";
        } else if (code.equals("2")) {
            return "Mozilla/5.0 (iPhone; CPU iPhone OS 17_0 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.0 Mobile/15E148 Safari/604.1";
        } else if (code.equals("3")) {
            return "Mozilla/5.0 (iPad; CPU OS 17_0 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.0 Mobile/15E148 Safari/604.1";
        } else if (code.equals("4")) {
            return "Nokia6300/2.0 Profile/MIDP-2.0 Configuration/CLDC-1.1";
        } else if (code.equals("7")) {
            String ua = getString("custom_ua", "");
            // An empty custom string also falls back to null.
            return ua.length() > 0 ? ua : null;
        }
        return null;
    }

    /** Applies text size, user agent, images, private mode, cache and cookies to one WebView. */
    public void applyWebSettings(WebSettings s) {
        s.setTextZoom(getTextSize());
        s.setUserAgentString(getUserAgent());

        int strategy = getInt("save_traffic_strategy", 0);
        // Strategy 0 always loads images, 1 never does, and any other value blocks them only off
        // Wi-Fi: with 2 on mobile data noImages is true, and on Wi-Fi it is false.
        boolean noImages = strategy == 1 || (strategy != 0 && !BrowserUtils.isWifiConnected(context));
        s.setLoadsImagesAutomatically(!noImages);
        // Both calls take the same flag, so automatic loading and network blocking never disagree.
        s.setBlockNetworkImage(noImages);

        boolean privateMode = getBoolean("enter-private-mode", false);
        s.setSaveFormData(getBoolean("save_formdata", true));
        s.setSavePassword(getBoolean("remember_passwords", true));
        // Private mode wins over super cache: with both on, no cache is used.
        if (privateMode) {
            s.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else if (superCacheEnabled) {
            s.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            s.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        // Uses the mirrored field, which load reads from support-multi-win.
        s.setSupportMultipleWindows(multiWindowEnabled);
        CookieManager.getInstance().setAcceptCookie(!getBoolean("disable-cookies", false));
    }

    /** Must run on the UI thread (it makes a WebView to reach the shared cache). */
    public void clearWebCache() {
        WebView view = new WebView(context);
        // true also removes the disk files; the throwaway view is destroyed at once.
        view.clearCache(true);
        view.destroy();
    }

    public void clearAppCache() {
        WebStorage.getInstance().deleteAllData();
    }

    public void clearCookies() {
        // removeAllCookies with a null callback does not report completion; flush then writes the
        // cookie store to storage.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    /** Copies the settings file into dir. */
    void backupTo(File dir) throws IOException {
        prefs.edit().commit(); // writes the file if it was never written
        // The file lives in the shared_prefs folder of the app's data directory, where
        // SharedPreferences keeps it.
        File file = new File(new File(context.getDataDir(), "shared_prefs"), PREFS_NAME + ".xml");
        Files.copy(file.toPath(), new File(dir, PREFS_NAME + ".xml").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
    }

    /** Replaces every setting with those of the settings file saved in dir by backupTo. */
    void restoreFrom(File dir) throws IOException {
        // The saved file is read as a new preferences file, because a loaded one is cached.
        String name = "restore_" + System.nanoTime();
        // A name from nanoTime means no cached preferences object exists for it, so the copied
        // file is what gets read.
        File tmp = new File(new File(context.getDataDir(), "shared_prefs"), name + ".xml");
        Files.copy(new File(dir, PREFS_NAME + ".xml").toPath(), tmp.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        Map<String, ?> saved = context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll();
        // The values are already read into saved, so the temporary file can go before they are
        // written.
        context.deleteSharedPreferences(name);
        // clear drops every key missing from the backup; an editor applies clear before the puts
        // of the same commit.
        SharedPreferences.Editor e = prefs.edit().clear();
        for (Map.Entry<String, ?> entry : saved.entrySet()) {
            // store picks the put method from each value's type, so an int key such as layout_type
            // stays an int.
            store(e, entry.getKey(), entry.getValue());
        }
        e.commit();
        // Reloads the mirrored fields, since this commit did not go through put.
        load();
    }
}
