package unnamed;

import com.veldeza.browser.BrowserActivity;

public class ReloadPageTask implements Runnable {

	final BrowserActivity activity;

	public ReloadPageTask(BrowserActivity activity) {
		this.activity = activity;
	}

	public void run() {
		final BrowserTab tab = BrowserActivity.getController(activity).getCurrentTab();
		// With no current tab there is nothing to reload.
		if (tab != null) {
			tab.reload();
		}
	}
}
