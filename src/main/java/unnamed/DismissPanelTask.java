/*
 * Runnable that hides the activity's panel by calling BrowserActivity.setPanelVisible with false.
 */
package unnamed;

import com.veldeza.browser.BrowserActivity;

public class DismissPanelTask implements Runnable {

	final BrowserActivity activity;

	public DismissPanelTask(BrowserActivity activity) {
		this.activity = activity;
	}

	public void run() {
		BrowserActivity.setPanelVisible(activity, false);
	}
}
