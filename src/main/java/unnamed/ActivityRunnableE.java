package unnamed;

/**
 * Defers the activity's refreshTheme call until this runnable is actually run.
 */
class ActivityRunnableE implements Runnable {

	final BrowserJsBridge bridge;
	ActivityRunnableE(BrowserJsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		this.bridge.activity.refreshTheme();
	}
}
