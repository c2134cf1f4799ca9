/*
 * Holds one suggestion row. type decides how data is read: ShortcutInfo for TYPE_APP, a hot-word
 * list for TYPE_HOT_WORDS, and otherwise usually a URL string. score sets the display order.
 */
package unnamed;

public class SuggestItem
{
    public static final int TYPE_HISTORY = 0;
    public static final int TYPE_MARKED = 1;
    public static final int TYPE_SUG_SITE = 2;
    public static final int TYPE_HOT_WORDS = 3;
    public static final int TYPE_APP = 4;
    public static final int TYPE_SITE = 5;

    String title;
    Object data;
    int type;
    int score;
    final SuggestionAdapter owner;

    SuggestItem(SuggestionAdapter adapter)
    {
	owner = adapter;
    }

    @Override
    public String toString()
    {
	// Returns an empty string, so logItems prints blank entries.
	return "";
    }

}
