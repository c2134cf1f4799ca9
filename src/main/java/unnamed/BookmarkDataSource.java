/*
 * Reuses the HistoryDataSource loading path and changes only the columns it requests, which become
 * the bookmark projection.
 */
package unnamed;

/**
 * Bookmarks from the provider Uri set by setUrl (BOOKMARKS_URI), loaded as HistoryDataSource
 * loads history; items are HistoryEntry (title, path = url).
 */
public class BookmarkDataSource extends HistoryDataSource {

    public BookmarkDataSource(boolean flag) {
        super(flag);
    }

    @Override
    protected String[] defaultProjection() {
        return DatabaseProjections.bookmarkProjection;
    }
}
