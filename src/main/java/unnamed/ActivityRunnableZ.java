package unnamed;

/**
 * Defers the activity's openDownloads call until this runnable is actually run.
 */
class ActivityRunnableZ implements Runnable {
	final BrowserJsBridge bridge;
	ActivityRunnableZ(BrowserJsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		this.bridge.activity.openDownloads();
	}
}
