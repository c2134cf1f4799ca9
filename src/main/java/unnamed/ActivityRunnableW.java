package unnamed;

/**
 * Defers the activity's openBookmarks call until this runnable is actually run.
 */
class ActivityRunnableW implements Runnable {

	final BrowserJsBridge bridge;
	ActivityRunnableW(BrowserJsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		this.bridge.activity.openBookmarks();
	}
	
}
