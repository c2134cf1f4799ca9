/*
 * Replaces the whole h5store table with the parsed array inside one database transaction.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * H5-store sites (browser.h5store): a JSON array of {"title", "url", "intro", "cate_id",
 * "score", "ctr_flag", "created_at"}. A parsed list replaces the h5store table, which
 * BrowserJsBridge.getH5storeItems reads.
 */
public class SiteConfig extends BaseConfig {

    public SiteConfig() {
        super("browser.h5store");
    }

    @Override
    protected void parseValue(String json) throws Exception {
        // The JSON is parsed before the transaction begins, so malformed JSON leaves the table
        // untouched.
        JSONArray arr = new JSONArray(json);
        SQLiteDatabase db = BrowserDatabaseHelper.getInstance().getWritableDatabase();
        // The delete and the inserts commit together: if any site throws, setTransactionSuccessful
        // is skipped and endTransaction rolls everything back, keeping the old rows.
        db.beginTransaction();
        try {
            db.delete("h5store", null, null);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject site = arr.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("title", site.optString("title"));
                // The url is the only required field; every other field falls back to "" or a
                // default.
                values.put("url", site.getString("url"));
                values.put("intro", site.optString("intro"));
                values.put("cate_id", site.optString("cate_id"));
                values.put("score", site.optDouble("score", 0));
                values.put("ctr_flag", site.optInt("ctr_flag", 0));
                // A site without created_at is stamped with the parse time in milliseconds.
                values.put("created_at", site.optLong("created_at", System.currentTimeMillis()));
                db.insert("h5store", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
