/*
 * Mutable pair of a name and a url, both initially null.
 */
package unnamed;

public class NameUrlPair {
	
	public String name = null;
	public String url  = null;
}
