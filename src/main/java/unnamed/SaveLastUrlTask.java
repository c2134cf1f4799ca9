/*
 * Runnable that records the current tab's URL as the last page. It is stored in the activity and
 * in AppSettings under last_open_url, together with the activity's open mode.
 */
package unnamed;

import com.veldeza.browser.BrowserActivity;

public class SaveLastUrlTask implements Runnable {

	final BrowserActivity activity;

	public SaveLastUrlTask(BrowserActivity activity) {
		this.activity = activity;
	}

	public void run() {
		final String url = activity.getTabManager()
				.getCurrentTab().getUrl();
		// Only http: URLs are kept; null, https: and other schemes are skipped.
		if (url == null || !url.startsWith("http:")) {
			return;
		}

		BrowserActivity.setLastUrl(this.activity, url);
		AppSettings.getInstance().put(
				"last_open_url", url);
		AppSettings.getInstance().put(
				"last_open_mode",
				BrowserActivity.getOpenMode(activity));
	}
}
