package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Hot words are the user's recent searches (the search_history table), newest first. There is no
 * remote hot-word service. Its suggestion source is registered with ConfigManager on first use.
 */
public class HotWordsManager {

    private static final String SOURCE_NAME = "browser.hotword";
    private static HotWordsManager instance = null;

    private HotWordsManager() {
        HotWordDataSource source = new HotWordDataSource();
        source.setName(SOURCE_NAME);
        ConfigManager.getInstance().addSection(source);
    }

    public static synchronized HotWordsManager getInstance() {
        if (instance == null) {
            instance = new HotWordsManager();
        }
        return instance;
    }

    public String getSourceName() {
        return SOURCE_NAME;
    }

    /** Up to 10 distinct past searches containing keyword ("" for all), newest first. */
    ArrayList query(String keyword) {
        Cursor c = BrowserDatabaseHelper.getInstance().getReadableDatabase().rawQuery(
                "SELECT keyword FROM search_history WHERE keyword LIKE ? GROUP BY keyword"
                        + " ORDER BY MAX(create_at) DESC LIMIT 10",
                new String[] { "%" + keyword + "%" });
        ArrayList list = new ArrayList();
        while (c.moveToNext()) {
            TabItem item = new TabItem();
            item.url = c.getString(0);
            item.type = 1;
            list.add(item);
        }
        c.close();
        return list;
    }

    /** Records a search of the search box in search_history, unless in private mode. */
    public void recordSearch(String keyword) {
        if (AppSettings.getInstance().getBoolean("enter-private-mode", false)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("keyword", keyword);
        values.put("create_at", System.currentTimeMillis());
        BrowserDatabaseHelper.getInstance().getWritableDatabase().insert("search_history", null, values);
    }

    public ArrayList<TabItem> getHotwords() {
        return query("");
    }

    public boolean hasHotWords() {
        return getHotwords().size() > 0;
    }

    /** The newest hot word, or null. */
    public TabItem getTopHotWord() {
        ArrayList<TabItem> words = getHotwords();
        return words.isEmpty() ? null : words.get(0);
    }
}
