/*
 * Each tile costs one provider query on its url through the context's ContentResolver, plus one
 * insert when that query finds no row.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.veldeza.browser.provider.BrowserProvider;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Default quick-access tiles (browser.qa): a JSON array of {"title", "url"}. Tiles whose url has
 * no home row yet are added; removed (status -1) and moved tiles are left as they are.
 */
public class QaConfig extends BaseConfig {

    public QaConfig() {
        super("browser.qa");
    }

    @Override
    protected void parseValue(String json) throws Exception {
        JSONArray arr = new JSONArray(json);
        ContentResolver resolver = getContext().getContentResolver();
        // A tile without a url makes getString throw, which ends parsing; tiles handled before it
        // stay inserted, because no transaction wraps the loop.
        for (int i = 0; i < arr.length(); i++) {
            JSONObject tile = arr.getJSONObject(i);
            String url = tile.getString("url");
            Cursor c = resolver.query(BrowserProvider.HOME_URI, new String[] { "_id" }, "url = ?",
                    new String[] { url }, null);
            // A null cursor counts as not known, so the tile is inserted; the cursor is always
            // closed before any insert.
            boolean known = c != null && c.getCount() > 0;
            if (c != null) {
                c.close();
            }
            if (!known) {
                ContentValues values = new ContentValues();
                // A tile with no title uses its url as the title.
                values.put("title", tile.optString("title", url));
                values.put("url", url);
                resolver.insert(BrowserProvider.HOME_URI, values);
            }
        }
    }
}
