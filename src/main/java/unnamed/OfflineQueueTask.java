package unnamed;

/**
 * Loads the next pending url in the manager's hidden WebView. When it finishes,
 * ReadLaterWebViewClient saves it and OfflineStatusUpdater posts the next one.
 */
class OfflineQueueTask implements Runnable {

	final ReadLaterManager manager;

	OfflineQueueTask(ReadLaterManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		if (!manager.pendingUrls.isEmpty()) {
			String url = (String) manager.pendingUrls.remove(0);
			manager.webView.loadUrl(url);
		}
	}
}
