/*
 * Runnable that reads the URL of the tab manager's current tab and shows the bookmarks view for
 * the special x:bookmark address.
 */
package unnamed;

import com.veldeza.browser.BrowserActivity;

public class BookmarkUrlCheckTask implements Runnable {

	final BrowserActivity activity;

	public BookmarkUrlCheckTask(BrowserActivity activity) {
		this.activity = activity;
	}

	public void run() {
		final  String url = activity.getTabManager().getCurrentTab().getUrl();
		// Only URLs starting with "x:bookmark" open bookmarks.
		if (url != null && url.startsWith("x:bookmark")) {
			activity.showBookmarks();
		}
	}	

}
