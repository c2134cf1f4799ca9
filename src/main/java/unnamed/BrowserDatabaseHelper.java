/*
 * Creates the single SQLite schema on first open and offers a few direct queries on it: clearing
 * logs and history, checking quick-access tiles, counting ad hits and rules, and ordering
 * bookmarks. getInstance hands out one helper per Application context. There is one schema
 * version, so onCreate builds every table and onUpgrade does nothing. Bookmark order rests on
 * item_order, which resetOrder seeds and reorder shifts.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Owns the app's one database (bookmarks, history, downloads, read-later, quick access, launcher,
 * ad rules, hosts, event log, h5 store, search history). BrowserProvider serves the same file.
 * Times are epoch milliseconds.
 */
public class BrowserDatabaseHelper extends SQLiteOpenHelper {

    static final String DB_NAME = "browser.db";
    static final int DB_VERSION = 1;

    private static BrowserDatabaseHelper instance = null;
    private final Context appContext;

    private BrowserDatabaseHelper(Context app) {
        super(app, DB_NAME, null, DB_VERSION);
        appContext = app;
    }

    /**
     * The helper of the running Application (a new one if the Application changed). As in
     * AppInfo, the Application is looked up before the lock is taken.
     */
    public static BrowserDatabaseHelper getInstance() {
        Context app = AppInfo.getInstance().getContext();
        synchronized (BrowserDatabaseHelper.class) {
            // A different Application context replaces the helper, so a helper bound to an earlier
            // context is not handed out.
            if (instance == null || instance.appContext != app) {
                instance = new BrowserDatabaseHelper(app);
            }
            return instance;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A parent of 'root' files a row at the top level, and item_order 0 marks a row as not yet
        // ordered for resetOrder.
        db.execSQL("CREATE TABLE bookmark (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT,"
                + " type INTEGER DEFAULT 0, parent TEXT DEFAULT 'root', item_order INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT,"
                + " host TEXT, last_visit INTEGER DEFAULT 0, visits INTEGER DEFAULT 1)");
        db.execSQL("CREATE TABLE downloads (_id INTEGER PRIMARY KEY AUTOINCREMENT, download_id INTEGER,"
                + " url TEXT, title TEXT, file_name TEXT, mime_type TEXT, path TEXT,"
                + " create_at INTEGER DEFAULT 0, status INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE readlater (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT,"
                + " visits INTEGER DEFAULT 0, create_at INTEGER DEFAULT 0, status INTEGER DEFAULT 0)");
        // In home, inserting a url that is already present replaces the old row; in launcher and
        // hosts, a duplicate package or host is dropped without error.
        db.execSQL("CREATE TABLE home (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
                + " url TEXT UNIQUE ON CONFLICT REPLACE, path TEXT, icon INTEGER DEFAULT 0,"
                + " status INTEGER DEFAULT 0, item_order INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE launcher (_id INTEGER PRIMARY KEY AUTOINCREMENT, app_name TEXT,"
                + " package_name TEXT UNIQUE ON CONFLICT IGNORE, item_order INTEGER DEFAULT 0,"
                + " status INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE ad_rules (_id INTEGER PRIMARY KEY AUTOINCREMENT, rule_hash TEXT,"
                + " rule_data TEXT, rule_type INTEGER DEFAULT 0, hit_times INTEGER DEFAULT 0, extra TEXT)");
        db.execSQL("CREATE TABLE hosts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " host TEXT UNIQUE ON CONFLICT IGNORE)");
        db.execSQL("CREATE TABLE event_log (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_message TEXT,"
                + " create_at INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE h5store (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT,"
                + " intro TEXT, ctr_flag INTEGER DEFAULT 0, cate_id TEXT, score REAL DEFAULT 0,"
                + " created_at INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE search_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT,"
                + " create_at INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void clearEventLogs() {
        getWritableDatabase().delete("event_log", null, null);
    }

    public void clearHistory() {
        getWritableDatabase().delete("history", null, null);
    }

    public void clearSearchHistory() {
        getWritableDatabase().delete("search_history", null, null);
    }

    /** Whether url is a quick-access tile on the home grid (not soft-deleted). */
    public boolean isAdded(String url) {
        // A negative status marks a tile as removed, so those rows are not counted.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "home", "url = ? AND status >= 0",
                new String[] { url }) > 0;
    }

    /** Network hits (one type-1 row each) plus page-side hits counted on the element rules. */
    public int getTotalBlockAds() {
        // E.g. 3 type-1 rows, plus type-2 and type-3 rules with hit_times 4 and 5, give 3 + 9 =
        // 12; IFNULL turns a sum over no rows into 0 instead of NULL.
        return (int) DatabaseUtils.longForQuery(getReadableDatabase(),
                "SELECT (SELECT COUNT(*) FROM ad_rules WHERE rule_type = 1)"
                        + " + (SELECT IFNULL(SUM(hit_times), 0) FROM ad_rules WHERE rule_type > 1)", null);
    }

    /** Stored rules; type-1 rows are logged hits, not rules. */
    public int getRuleCount() {
        // Counts rule_type 2 and above, so type-0 rows are excluded as well.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "ad_rules", "rule_type > ?",
                new String[] { "1" });
    }

    /** Bookmarks not yet ordered (item_order 0) take their _id as order. */
    public void resetOrder() {
        // Uses the _id as the order, so seeded rows keep insertion order; reorder finds rows by
        // item_order and relies on these being set.
        getWritableDatabase().execSQL("UPDATE bookmark SET item_order = _id WHERE item_order = 0");
    }

    /**
     * Moves the bookmark whose item_order is from to order to, shifting the ones between by one.
     * Orders stay unique, so the order of every folder is kept.
     */
    public boolean reorder(int from, int to) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.query("bookmark", new String[] { "_id" }, "item_order = ?",
                new String[] { "" + from }, null, null, null);
        // Gives -1 when no row has that order; if several rows share it, the first one returned is
        // moved.
        long id = c.moveToFirst() ? c.getLong(0) : -1;
        c.close();
        if (id == -1) {
            return false;
        }
        // The shift and the move commit together, so a failure leaves no half-shifted orders.
        db.beginTransaction();
        try {
            if (from < to) {
                // E.g. from 2 to 5: orders 3, 4 and 5 become 2, 3 and 4, while the moved row,
                // still at 2 and outside the range, is then set to 5.
                db.execSQL("UPDATE bookmark SET item_order = item_order - 1 WHERE item_order > ? AND item_order <= ?",
                        new Object[] { from, to });
            } else if (from > to) {
                // E.g. from 5 to 2: orders 2, 3 and 4 become 3, 4 and 5, then the moved row gets
                // 2; when from equals to, only the final update runs and nothing changes.
                db.execSQL("UPDATE bookmark SET item_order = item_order + 1 WHERE item_order >= ? AND item_order < ?",
                        new Object[] { to, from });
            }
            // The row is matched by _id because after the shift another row may now hold the old
            // order.
            db.execSQL("UPDATE bookmark SET item_order = ? WHERE _id = ?", new Object[] { to, id });
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return true;
    }
}
