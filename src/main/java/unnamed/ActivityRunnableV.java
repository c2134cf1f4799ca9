package unnamed;

/**
 * Defers the activity's openHistory call until this runnable is actually run.
 */
class ActivityRunnableV implements Runnable {

	final BrowserJsBridge bridge;
	ActivityRunnableV(BrowserJsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		this.bridge.activity.openHistory();
	}
	
}
