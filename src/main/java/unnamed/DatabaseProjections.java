/*
 * Fixed column lists passed to provider and database queries. Several tables have two lists: a
 * short one for quick reads and a fuller one for readers that need every field.
 */
package unnamed;

/**
 * Column lists for the queries on BrowserDatabaseHelper's tables, each holding what its reader takes.
 */
public class DatabaseProjections {

    public static final String[] readLaterProjection = { "_id", "title", "url", "visits", "status" };

    /**
     * Same as readLaterProjection plus create_at.
     */
    public static final String[] READ_LATER_COLUMNS = { "_id", "title", "url", "visits", "create_at",
            "status" };

    public static final String[] downloadProjection = { "download_id", "title", "file_name", "status" };

    public static final String[] DOWNLOAD_COLUMNS = { "download_id", "file_name" };

    /**
     * Only title and url: with this list HistoryDataSource finds no visits or last_visit, so its
     * entries get type 0 and timestamp 0.
     */
    public static final String[] historyProjection = { "title", "url" };

    /**
     * HistoryDataSource's default list; it includes visits and last_visit, which become each
     * entry's type and timestamp.
     */
    public static final String[] HISTORY = { "_id", "title", "url", "host", "last_visit", "visits" };

    public static final String[] bookmarkProjection = { "_id", "title", "url", "type", "item_order" };

    public static final String[] hostProjection = { "host" };

    public static final String[] markingRuleProjection = { "rule_hash", "extra", "hit_times" };

    public static final String[] adRuleProjection = { "rule_data", "rule_hash", "extra", "rule_type",
            "hit_times" };

    public static final String[] eventLogProjection = { "event_message", "create_at" };

    public static final String[] h5storeProjection = { "title", "url", "intro", "ctr_flag" };

    public static final String[] HOME_PROJECTION = { "_id", "title", "url", "path", "icon", "status",
            "item_order" };

    public static final String[] LAUNCHER_PROJECTION = { "_id", "app_name", "package_name", "item_order",
            "status" };
}
