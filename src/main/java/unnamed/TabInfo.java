/*
 * Mutable pair of a tab position and its title, with title initially null.
 */
package unnamed;

public class TabInfo {
	
	public int position;
	public String title = null;
	
}
