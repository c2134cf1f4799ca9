/*
 * Runnable that asks the page script to delete bookmark node id. It passes the literal string
 * "null" in the url position and the quoted title second.
 */
package unnamed;

import com.veldeza.browser.BrowserActivity;

import org.json.JSONObject;

public class BookmarkNodeDeleteTask implements Runnable {

	final BrowserActivity activity;
	final String title;
	final int id;

	public BookmarkNodeDeleteTask(BrowserActivity activity, String title, int id) {
		this.activity = activity;
		this.title = title;
		this.id = id;
	}

	public void run() {
		activity.runJavaScript("updateBookmarkDomNode(\""
				+ null + "\"," + JSONObject.quote(String.valueOf(title)) + "," + id + ",\"delete\")");
	}
}
