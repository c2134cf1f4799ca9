/*
 * Same shape as HistoryEntry: title, path, type and a long timestamp.
 */
package unnamed;

public class HistoryRecord {
	
	public String title;
	public String path;
	public int type;
	public long timestamp;
}
