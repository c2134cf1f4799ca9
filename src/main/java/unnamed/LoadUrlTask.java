/*
 * Runnable that loads the stored URL in the stored activity through the static
 * BrowserActivity.loadUrl.
 */
package unnamed;

import com.veldeza.browser.BrowserActivity;

public class LoadUrlTask implements Runnable {

	final BrowserActivity activity;
	final String url;

	public LoadUrlTask(BrowserActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	public void run() {
		BrowserActivity.loadUrl(this.activity, url);
	}
}
