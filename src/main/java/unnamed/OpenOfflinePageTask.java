package unnamed;

import com.veldeza.browser.BrowserActivity;

/**
 * Opens a saved web archive in the current tab.
 */
class OpenOfflinePageTask implements Runnable {

	final ReadLaterManager manager;
	final BrowserActivity activity;
	final String path;

	OpenOfflinePageTask(ReadLaterManager manager, BrowserActivity activity, String path) {
		this.manager = manager;
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		BrowserTab tab = activity.getTabManager().getCurrentTab();
		// With no current tab the task does nothing, and the saved page is not opened anywhere.
		if (tab != null) {
			tab.setUrl("file://" + path);
		}
	}
}
