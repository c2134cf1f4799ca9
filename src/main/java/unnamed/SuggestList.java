/*
 * Thin wrapper around a raw list of SuggestItem, presized for 24 entries, which the adapter reads
 * by position.
 */
package unnamed;

import java.util.ArrayList;

public class SuggestList
{
    final SuggestionAdapter owner;

    // dynamic array of SuggestItem
    ArrayList items;

    SuggestList(SuggestionAdapter adapter)
    {
	owner = adapter;
	items = new ArrayList(24);
    }

    int size()
    {
	return items.size();
    }

    void add(SuggestItem item)
    {
	items.add(item);
    }
}
