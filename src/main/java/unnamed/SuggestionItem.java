/*
 * Mutable holder for a suggestion's name, url and a count starting at zero.
 */
package unnamed;

public class SuggestionItem {

	public String name = null;
	public String url = null;
	public int    count = 0;
}
