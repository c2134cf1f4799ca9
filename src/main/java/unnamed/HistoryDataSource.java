/*
 * Loads history rows as HistoryEntry items for a section. load() turns a null params map into an
 * empty one, so every query part falls back to the default projection or to null. Columns the
 * projection lacks become 0. A null cursor gives an empty list, not null, so ConfigManager stores
 * it and the section shows as loaded with no items.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Visited pages from the provider Uri set by setUrl (HISTORY_URI), queried with the caller's
 * params "projection", "selection", "args" and "sort_order". Items are HistoryEntry (title,
 * path = url, type = visits, timestamp = last visit); at most 15, as the suggestions show no
 * more.
 */
public class HistoryDataSource extends AppSection {

    /** The flag is not used. */
    public HistoryDataSource(boolean flag) {
    }

    protected String[] defaultProjection() {
        return DatabaseProjections.HISTORY;
    }

    @Override
    protected ArrayList load(HashMap params) {
        if (params == null) {
            params = new HashMap();
        }
        String[] projection = (String[]) params.get("projection");
        // url is the inherited field set by setUrl; query parts absent from params are passed as
        // null.
        Cursor c = getContext().getContentResolver().query(Uri.parse(url),
                projection != null ? projection : defaultProjection(), (String) params.get("selection"),
                (String[]) params.get("args"), (String) params.get("sort_order"));
        ArrayList list = new ArrayList();
        if (c == null) {
            return list;
        }
        // getColumnIndex gives -1 for a column missing from the projection, which the checks below
        // turn into 0.
        int visits = c.getColumnIndex("visits");
        int lastVisit = c.getColumnIndex("last_visit");
        // moveToNext() runs before the size check, so the loop stops once 15 entries are held,
        // even with more rows left.
        while (c.moveToNext() && list.size() < 15) {
            HistoryEntry entry = new HistoryEntry();
            entry.title = c.getString(c.getColumnIndex("title"));
            entry.path = c.getString(c.getColumnIndex("url"));
            entry.type = visits >= 0 ? c.getInt(visits) : 0;
            entry.timestamp = lastVisit >= 0 ? c.getLong(lastVisit) : 0;
            list.add(entry);
        }
        c.close();
        return list;
    }
}
