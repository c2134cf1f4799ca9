/*
 * Runnable that calls BrowserActivity.init with the activity captured at construction.
 */
package unnamed;

import com.veldeza.browser.BrowserActivity;

public class ActivityInitTask implements Runnable {

	final BrowserActivity activity;

	public ActivityInitTask(BrowserActivity activity) {
		this.activity = activity;
	}

	public void run() {
		BrowserActivity.init(this.activity);
	}
}
