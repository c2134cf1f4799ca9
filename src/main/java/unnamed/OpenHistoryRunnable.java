/*
 * Holds the bridge and calls its activity's openHistory only when run, so whoever runs the task
 * decides when it happens.
 */
package unnamed;

/**
 * Defers the activity's openHistory call until this runnable is actually run.
 */
class OpenHistoryRunnable implements Runnable {

	final BrowserJsBridge bridge;
	OpenHistoryRunnable(BrowserJsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		this.bridge.activity.openHistory();
	}
	
}
