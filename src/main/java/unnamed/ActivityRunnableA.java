package unnamed;

/**
 * Defers the activity's openSettings call until this runnable is actually run.
 */
class ActivityRunnableA implements Runnable {

	final BrowserJsBridge bridge;
	ActivityRunnableA(BrowserJsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		this.bridge.activity.openSettings();
	}
}
