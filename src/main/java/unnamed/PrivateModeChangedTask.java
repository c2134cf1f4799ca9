/*
 * Defers applySettings on the bridge's activity until the task is run, so it happens on whichever
 * thread runs it.
 */
package unnamed;

/**
 * Reapplies the web settings to the open tabs after private mode is switched.
 */
class PrivateModeChangedTask implements Runnable {

    final BrowserJsBridge bridge;

    PrivateModeChangedTask(BrowserJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.activity.applySettings();
    }
}
