/*
 * Exposes the browser database's tables through content URIs and serves insert, query, update and
 * delete on them. Each name in TABLES is registered as a path whose match code is its index, and
 * ad_rule_stat gets the next code, so table() turns a URI into a table name and the read-only
 * statistics URI can be told apart. Every call runs on the writable database from
 * BrowserDatabaseHelper's singleton. Reads register the cursor on its URI, and every write
 * notifies that same URI, so loaders on a table URI reload after changes made through this
 * provider.
 */
package com.veldeza.browser.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import unnamed.BrowserDatabaseHelper;

/**
 * Serves the tables of BrowserDatabaseHelper's database.
 */
public class BrowserProvider extends ContentProvider {

    public static final String AUTHORITY = "com.veldeza.browser.provider";

    public static final Uri READ_LATER_URI = Uri.parse("content://" + AUTHORITY + "/readlater");
    public static final Uri DOWNLOADS_URI = Uri.parse("content://" + AUTHORITY + "/downloads");
    public static final Uri HISTORY_URI = Uri.parse("content://" + AUTHORITY + "/history");
    public static final Uri BOOKMARKS_URI = Uri.parse("content://" + AUTHORITY + "/bookmark");
    public static final Uri AD_RULES_URI = Uri.parse("content://" + AUTHORITY + "/ad_rules");

    public static final Uri hostUri = Uri.parse("content://" + AUTHORITY + "/hosts");
    public static final Uri HOME_URI = Uri.parse("content://" + AUTHORITY + "/home");
    public static final Uri LAUNCHER_URI = Uri.parse("content://" + AUTHORITY + "/launcher");

    /** Read only: one row (rule_type, hit_count) per rule type. */
    public static final Uri ADB_RULE_STAT_URI = Uri.parse("content://" + AUTHORITY + "/ad_rule_stat");

    /**
     * The order is the contract: a path's match code is its index here, so reordering or inserting
     * names changes which table each URI reaches.
     */
    private static final String[] TABLES = { "readlater", "downloads", "history", "bookmark",
            "ad_rules", "hosts", "home", "launcher" };
    /**
     * One past the last table index, so the statistics code can never equal a table code.
     */
    private static final int STAT = TABLES.length;

    private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        for (int i = 0; i < TABLES.length; i++) {
            matcher.addURI(AUTHORITY, TABLES[i], i);
        }
        matcher.addURI(AUTHORITY, "ad_rule_stat", STAT);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Rejects both NO_MATCH (-1) and STAT, so insert, update and delete on ad_rule_stat throw
     * instead of reaching a table.
     */
    private String table(Uri uri) {
        int code = matcher.match(uri);
        if (code < 0 || code >= TABLES.length) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        return TABLES[code];
    }

    /**
     * No database is held here; each call asks the helper again.
     */
    private SQLiteDatabase db() {
        return BrowserDatabaseHelper.getInstance().getWritableDatabase();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor c;
        // The statistics query ignores projection, selection and sort order; it always returns
        // every rule_type with its row count.
        if (matcher.match(uri) == STAT) {
            c = db().rawQuery("SELECT rule_type, COUNT(*) AS hit_count FROM ad_rules GROUP BY rule_type",
                    null);
        } else {
            c = db().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
        }
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    /**
     * A history row for a url already stored is updated in place, its visits counted up by one.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        SQLiteDatabase db = db();
        long id = -1;
        // Only history merges duplicates; the other tables always get a new row.
        if (table.equals("history")) {
            Cursor c = db.query("history", new String[] { "_id", "visits" }, "url = ?",
                    new String[] { values.getAsString("url") }, null, null, null);
            // Only the first row with this url is used; its visit count is read and incremented,
            // e.g. stored 4 becomes 5, overriding any visits value the caller passed.
            if (c.moveToFirst()) {
                id = c.getLong(0);
                values.put("visits", c.getInt(1) + 1);
                db.update("history", values, "_id = ?", new String[] { "" + id });
            }
            c.close();
        }
        // Still -1 when the table is not history or no row matched, so a plain insert follows.
        if (id == -1) {
            id = db.insert(table, null, values);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        // db.insert returns -1 when the insert fails, which is turned into a null result; a merged
        // history row returns the existing row's id.
        return id == -1 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int n = db().update(table(uri), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int n = db().delete(table(uri), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    /**
     * No MIME type is reported for any URI.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }
}
