/*
 * Holds the bridge and calls its activity's refreshTheme only when run, so whoever runs the task
 * decides when it happens.
 */
package unnamed;

/**
 * Defers the activity's refreshTheme call until this runnable is actually run.
 */
class RefreshThemeRunnable implements Runnable {

	final BrowserJsBridge bridge;
	RefreshThemeRunnable(BrowserJsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		this.bridge.activity.refreshTheme();
	}
}
