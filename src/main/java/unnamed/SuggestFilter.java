/*
 * Connects the adapter to Android's Filter. Each filtering call stores the keyword and reschedules
 * the adapter's load task, so the actual loading and list updates happen later in SuggestLoadTask
 * and MixResultTask. publishResults does nothing.
 */
package unnamed;

import android.util.Log;
import android.widget.Filter;

class SuggestFilter extends Filter
{
    final SuggestionAdapter adapter;

    SuggestFilter(SuggestionAdapter adapter)
    {
	super();
	this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence keyword)
    {

	// A null keyword or one longer than 20 characters returns null and starts no load.
	if (keyword != null && keyword.length() <= 20)
	{
	    Filter.FilterResults results = new Filter.FilterResults();
	    adapter.keyword = keyword;
	    Log.i("mysuggest", ">>>>>> perform firlter... " + adapter.keyword);
	    if (adapter.keyword != null)
	    {
		String check = adapter.keyword.toString();
		// if keyword is a http url or x:// url, don't filter.
		if (check.startsWith("http") || check.startsWith("x:"))
		{
		    // Returns empty results without rescheduling, although the keyword has already been
		    // stored on the adapter.
		    return results;
		}
	    }

	    // Dropping pending callbacks debounces typing: only the last keyword entered within 200 ms
	    // starts a load.
	    adapter.handler.removeCallbacksAndMessages(null);
	    adapter.handler.postDelayed(adapter.loadTask, 200);

	    results.count = adapter.items.size();
	    results.values = adapter.items;
	    return results;
	}
	return null;
    }

    @Override
    protected void publishResults(CharSequence constraint,
	    Filter.FilterResults results)
    {

    }
}
