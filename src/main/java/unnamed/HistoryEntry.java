/*
 * Mutable record of a history item: title, path, type and a long timestamp.
 */
package unnamed;

public class HistoryEntry {
	
	public String title;
	public String path;
	public int type;
	public long timestamp;
}
