/*
 * Orders suggestions by descending score for Collections.sort in SuggestionAdapter.sortItems. The
 * stored adapter is never consulted.
 */
package unnamed;

import java.util.Comparator;

// use item.score to record item display order
class ScoreComparator implements Comparator
{
    final SuggestionAdapter adapter;
    
    ScoreComparator(SuggestionAdapter adapter)
    {
	this.adapter = adapter;
    }

    public int compareItems(SuggestItem suggestItem1, SuggestItem suggestItem2)
    {
	// This is positive when item2 scores higher, so higher scores come first. For example, scores
	// 5 and 9 give 4.
	return suggestItem2.score - suggestItem1.score;
    }

    @Override
    public int compare(Object object1, Object object2)
    {
	return compareItems((SuggestItem) object1, (SuggestItem) object2);
    }
}
