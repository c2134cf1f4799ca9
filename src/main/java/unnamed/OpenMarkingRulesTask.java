/*
 * When run, asks the bridge's activity to load the fixed internal url x:marking.
 */
package unnamed;

/**
 * Opens the page listing the ad rules the user marked.
 */
class OpenMarkingRulesTask implements Runnable {

    final BrowserJsBridge bridge;

    OpenMarkingRulesTask(BrowserJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.activity.loadUrl("x:marking");
    }
}
