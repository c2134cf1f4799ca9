/*
 * Mutable holder for a bookmark's title, url, path and summary, all initially null.
 */
package unnamed;

public class BookmarkInfo {
	
	public String title = null;
	public String url  = null;
	public String path = null;
	public String summary = null;
	
}
