package unnamed;

/**
 * Opens a url after delay ms: in the current tab, or in a new window when reset is true.
 */
class OpenUrlTask implements Runnable {

    final BrowserJsBridge bridge;
    final String url;
    final int delay;
    final boolean reset;

    OpenUrlTask(BrowserJsBridge bridge, String url, int delay, boolean reset) {
        this.bridge = bridge;
        this.url = url;
        this.delay = delay;
        this.reset = reset;
    }

    @Override
    public void run() {
        if (delay > 0) {
            bridge.activity.getHandler().postDelayed(new OpenUrlTask(bridge, url, 0, reset), delay);
        } else if (reset) {
            bridge.activity.openNewWindow(url, true, 0);
        } else {
            bridge.activity.loadUrl(url);
        }
    }
}
