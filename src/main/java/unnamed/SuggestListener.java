/*
 * Callbacks from the suggestion adapter for clicked URLs, a replaced list and an auto-complete
 * query.
 */
package unnamed;

public interface SuggestListener
{
    public void onUrlClick(String url);

    public void onListUpdated(SuggestList suggestItemList);

    public void onQuerySelected(String target);

}
