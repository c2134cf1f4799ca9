/*
 * Opens the url through the bridge's activity, first rescheduling itself on the activity's handler
 * when a delay is set.
 */
package unnamed;

/**
 * Opens a url after delay ms: in the current tab, or in a new window when newWindow is true.
 */
class OpenUrlTask implements Runnable {

    final BrowserJsBridge bridge;
    final String url;
    final int delay;
    final boolean newWindow;

    OpenUrlTask(BrowserJsBridge bridge, String url, int delay, boolean newWindow) {
        this.bridge = bridge;
        this.url = url;
        this.delay = delay;
        this.newWindow = newWindow;
    }

    @Override
    public void run() {
        // A positive delay posts a copy with delay 0 to the handler, so the second run reaches the
        // opening branches; a delay of 0 or below opens at once.
        if (delay > 0) {
            bridge.activity.getHandler().postDelayed(new OpenUrlTask(bridge, url, 0, newWindow), delay);
        } else if (newWindow) {
            bridge.activity.openNewWindow(url, true, 0);
        } else {
            bridge.activity.loadUrl(url);
        }
    }
}
