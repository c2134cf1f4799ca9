/*
 * Runnable that calls the page script updateBookmarkDomNode with the quoted url and title, the id,
 * and an update or delete action chosen by the delete flag.
 */
package unnamed;

import com.veldeza.browser.BrowserActivity;

import org.json.JSONObject;

public class BookmarkDomUpdateTask implements Runnable {

	final BrowserActivity activity;
	final boolean delete;
	final String url;
	final String title;
	final int id;

	public BookmarkDomUpdateTask(BrowserActivity activity, boolean delete,
			String url, String title, int id) {
		this.activity = activity;
		this.delete = delete;
		this.url = url;
		this.title = title;
		this.id = id;
	}

	public void run() {
		// JSONObject.quote escapes quotes and backslashes into valid JS string literals; a null
		// url or title becomes the text null.
		activity.runJavaScript("updateBookmarkDomNode("
				+ JSONObject.quote(String.valueOf(url)) + "," + JSONObject.quote(String.valueOf(title)) + "," + id + ","
				+ (delete ? "\"delete\"" : "\"update\"") + ")");
	}
}
