package unnamed;

import android.net.Uri;

import java.io.File;

/**
 * Maps urls to local places: the x: pages to their asset files, favicons to the icon dir, offline
 * pages to the read-later dir, and remote values (BrowserConfig) by key.
 */
public class IconManager {

    private static final String ASSET_PREFIX = "file:///android_asset/";
    /** x: names and their page files in assets; other x: urls (x:home) are no files. */
    private static final String[][] PAGES = { { "bookmark", "bookmark" }, { "history", "history" },
            { "download", "download" }, { "setting", "setting" }, { "rl", "readlater" }, { "log", "log" },
            { "marking", "marking" }, { "addons", "addons" }, { "store", "store" } };

    private static IconManager instance = null;

    public static synchronized IconManager getInstance() {
        if (instance == null) {
            instance = new IconManager();
        }
        return instance;
    }

    /** Makes sure the icon dir exists. */
    public void load() {
        new File(AppInfo.getInstance().getIconDir()).mkdirs();
    }

    /**
     * Mode 2 (the only one used) turns x:NAME into its page file and a page file back into x:NAME, keeping what
     * follows the name (?query, #hash). Everything else (x:home, http, rl:id) is returned as is.
     */
    public String convertUrl(String url, int mode) {
        if (url == null) {
            return null;
        }
        for (String[] page : PAGES) {
            String x = "x:" + page[0];
            String file = ASSET_PREFIX + page[1] + ".html";
            if (url.equals(x) || url.startsWith(x + "?") || url.startsWith(x + "#")) {
                return file + url.substring(x.length());
            }
            if (url.startsWith(file)) {
                return x + url.substring(file.length());
            }
        }
        return url;
    }

    /**
     * Mode 0: the icon file name of url (FileUtils.fileNameOf). Mode 1: the path of that name in
     * the icon dir. Null stays null.
     */
    public String resolvePath(String url, int mode) {
        if (url == null) {
            return null;
        }
        if (mode == 0) {
            return FileUtils.fileNameOf(url);
        }
        return new File(AppInfo.getInstance().getIconDir(), url).getAbsolutePath();
    }

    /**
     * Type 3 (the only one used): the web-archive file of an offline page in the read-later dir,
     * one per url.
     */
    public String getCachePath(String url, int type) {
        if (url == null) {
            return null;
        }
        return new File(AppInfo.getInstance().getReadLaterDir(), UrlHasher.hash(url) + ".mht")
                .getAbsolutePath();
    }

    /** The site's own favicon url, or null for a url without a host. */
    public String getIconUrl(String url, int type) {
        Uri uri = Uri.parse(url);
        if (uri.getHost() == null) {
            return null;
        }
        return uri.getScheme() + "://" + uri.getHost() + "/favicon.ico";
    }

    /** A remote value from browser.conf (e.g. "ad_block_white"), or null. */
    public String getValue(String key, int type) {
        BrowserConfig config = (BrowserConfig) ConfigManager.getInstance().get("browser.conf");
        return config != null ? config.getValue(key, null) : null;
    }
}
