/*
 * Runnable that calls openDownloads on the bridge's activity when run.
 */
package unnamed;

class OpenDownloadsRunnable implements Runnable {
	final BrowserJsBridge bridge;
	OpenDownloadsRunnable(BrowserJsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		this.bridge.activity.openDownloads();
	}
}
