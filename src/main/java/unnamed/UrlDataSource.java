/*
 * Builds a fresh list of SiteInfo on each load from two parallel arrays, reading the titles from
 * the context's string resources.
 */
package unnamed;

import android.content.Context;

import com.veldeza.browser.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The browser's inner pages (x: urls) as SiteInfo (title, url).
 */
public class UrlDataSource extends AppSection {

    /**
     * URLS and TITLES are matched by index and must keep the same length and order; a longer URLS
     * would make the loop read past the end of TITLES.
     */
    private static final String[] URLS = { "x:home", "x:bookmark", "x:history", "x:download",
            "x:setting", "x:rl" };
    private static final int[] TITLES = { R.string.home_controller_title, R.string.web_str_title_bookmark,
            R.string.web_str_title_history, R.string.web_str_title_download, R.string.web_str_title_setting,
            R.string.web_str_title_offline_reading };

    /** The flag is not used. */
    public UrlDataSource(boolean flag) {
    }

    @Override
    protected ArrayList load(HashMap params) {
        Context context = getContext();
        ArrayList list = new ArrayList();
        // Every call returns all six pages in array order, with titles in the context's current
        // language.
        for (int i = 0; i < URLS.length; i++) {
            SiteInfo site = new SiteInfo();
            site.title = context.getString(TITLES[i]);
            site.url = URLS[i];
            list.add(site);
        }
        return list;
    }
}
