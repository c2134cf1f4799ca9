/*
 * Runs on the UI thread after one data source finishes loading. It rebuilds the whole suggestion
 * list from everything the adapter's sources hold, not just the results it was handed, which it
 * only logs. It puts a hot-words placeholder first. With an empty keyword it mixes history and top
 * sites; otherwise it filters every source by the keyword. Both paths then score and sort. The
 * keyword path may send an auto-complete query to the listener. Finally it publishes a new
 * SuggestList and notifies the adapter.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

class MixResultTask implements Runnable
{
    final SuggestionAdapter adapter;
    final AppSection source;
    final ArrayList results;

    MixResultTask(SuggestionAdapter adapter, AppSection source,
	    ArrayList results)
    {
	this.adapter = adapter;
	this.source = source;
	this.results = results;
    }

    @Override
    public void run()
    {
	Log.i("mysuggest", "receive data source: >>>>>>" + this.source.getName()

	+ "total:" + results.size());

	ArrayList itemList = new ArrayList();
	SuggestList items = new SuggestList(adapter);

	// The placeholder must sit at index 0, because addMixedItems and fillItems write the hot words
	// into element 0. scoreItems gives it Integer.MAX_VALUE, the highest score.
	SuggestItem hotItem = new SuggestItem(adapter);
	hotItem.type = SuggestItem.TYPE_HOT_WORDS;
	itemList.add(hotItem);

	if (TextUtils.isEmpty(adapter.keyword))
	{

	    adapter.addMixedItems(itemList);
	    adapter.scoreItems(itemList);
	    adapter.sortItems(itemList);

	    adapter.logItems(itemList);
	}
	else
	{
	    adapter.fillItems(itemList);
	    adapter.scoreItems(itemList);
	    adapter.sortItems(itemList);

	    adapter.logItems(itemList);
	    // select auto complete keywords
	    if (itemList.size() > 0
		    && !AppSettings.getInstance().disableUrlAutoComplete)
	    {
		String query = null;
		// If the head is still the hot-words item, the first real suggestion is at index 1. With
		// only the placeholder present, no query is chosen.
		if (((SuggestItem) itemList.get(0)).type == SuggestItem.TYPE_HOT_WORDS)
		{
		    if (itemList.size() > 1)
		    {
			query = adapter
				.matchKeyword(SuggestionAdapter
					.getSuggestText((SuggestItem) itemList
						.get(1)));
		    }

		}
		else
		{
		    query = adapter
			    .matchKeyword(SuggestionAdapter
				    .getSuggestText((SuggestItem) itemList
					    .get(0)));
		}

		// matchKeyword returns null when the suggestion's host does not start with the typed text,
		// so then nothing is auto-completed.
		if (query != null)
		{
		    adapter.listener.onQuerySelected(query);
		}

	    }
	    else
	    {
		Log.i("mysuggest", ">>> empty mix suggest array");
	    }
	}

	for (SuggestItem item : (ArrayList<SuggestItem>) itemList)
	{
	    items.add(item);
	}
	Log.i("debug", "final size is:" + items.size());
	// The list is replaced, not merged, so each finished source republishes the full mixed set.
	adapter.items = items;
	adapter.listener.onListUpdated(adapter.items);

	adapter.notifyDataSetChanged();

    }
}
