/*
 * Restores the layout saved under "last_layout_type", but only while the current layout is type 1.
 */
package unnamed;

/**
 * Leaves full screen for the layout type used before it ("last_layout_type", as the main menu does).
 */
class ExitFullScreenTask implements Runnable {

    final BrowserJsBridge bridge;

    ExitFullScreenTask(BrowserJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        // Outside full screen this does nothing, so a stray call cannot change a normal layout.
        if (AppSettings.getInstance().getLayoutType() == 1) {
            // Falls back to type 2 when no previous type was stored.
            bridge.activity.setLayoutType(AppSettings.getInstance().getInt("last_layout_type", 2));
        }
    }
}
