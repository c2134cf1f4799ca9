/*
 * Mutable record of one download: name, url, path, type, count and selection flag.
 */
package unnamed;

public class DownloadInfo2 {
	
	public String name = null;
	public String url  = null;
	public String path = null;
	public int    type = 0;
	public int    count = 0;
	public boolean selected = false;
}
