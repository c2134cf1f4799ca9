/*
 * Holds the bridge and calls its activity's openSettings only when run, so whoever runs the task
 * decides when it happens.
 */
package unnamed;

/**
 * Defers the activity's openSettings call until this runnable is actually run.
 */
class OpenSettingsRunnable implements Runnable {

	final BrowserJsBridge bridge;
	OpenSettingsRunnable(BrowserJsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		this.bridge.activity.openSettings();
	}
}
