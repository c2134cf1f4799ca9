/*
 * Carries a url with the bridge and loads it through the bridge's activity when run; the url is
 * passed on exactly as given, with no checks.
 */
package unnamed;

/**
 * Loads an internal page (e.g. "x:log") asked for by a page, on the UI thread.
 */
class OpenLocalPageTask implements Runnable {

    final BrowserJsBridge bridge;
    final String url;

    OpenLocalPageTask(BrowserJsBridge bridge, String url) {
        this.bridge = bridge;
        this.url = url;
    }

    @Override
    public void run() {
        bridge.activity.loadUrl(url);
    }
}
