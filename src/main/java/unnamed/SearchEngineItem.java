package unnamed;

/**
 * Name and URL of one engine row; owner is the dialog that built it.
 */
class SearchEngineItem {
    final SearchEngineDialog owner;
    public CharSequence name = null;
    public CharSequence url = null;

    SearchEngineItem(SearchEngineDialog owner) {
        this.owner = owner;
    }
}
