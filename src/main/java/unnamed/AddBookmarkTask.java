/*
 * Runnable that shows BookmarkDirDialog on the bridge's activity with an empty title and the given
 * url.
 */
package unnamed;

/**
 * Opens the add-bookmark dialog (title, url, folder) from the bookmark page, the url prefilled.
 */
class AddBookmarkTask implements Runnable {

	final BrowserJsBridge bridge;
	final String url;

	AddBookmarkTask(BrowserJsBridge bridge, String url) {
		this.bridge = bridge;
		this.url = url;
	}

	public void run() {
		new BookmarkDirDialog(bridge.activity).show("", url);
	}
}
