/*
 * Runnable that calls openBookmarks on the bridge's activity, for code that takes a Runnable.
 */
package unnamed;

class OpenBookmarksRunnable implements Runnable {

	final BrowserJsBridge bridge;
	OpenBookmarksRunnable(BrowserJsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		this.bridge.activity.openBookmarks();
	}
	
}
