/*
 * Sets the activity's layout to type 1, the type that ExitFullScreenTask checks to leave full
 * screen.
 */
package unnamed;

/**
 * Switches to the full-screen layout (type 1); the activity keeps the previous type.
 */
class EnterFullScreenTask implements Runnable {

    final BrowserJsBridge bridge;

    EnterFullScreenTask(BrowserJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.activity.setLayoutType(1);
    }
}
