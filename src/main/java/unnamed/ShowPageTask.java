/*
 * Runnable that shows the given tab's view, with the stored URL, in the activity behind the
 * delegate through showPage.
 */
package unnamed;

import com.veldeza.browser.BrowserActivityDelegate;

public class ShowPageTask implements Runnable {

	final BrowserActivityDelegate delegate;
	final BrowserTab tab;
	final String url;

	public ShowPageTask(BrowserActivityDelegate delegate, BrowserTab tab, String url) {
		this.delegate = delegate;
		this.tab = tab;
		this.url = url;
	}

	public void run() {
		BrowserActivityDelegate.getActivityOf(delegate).showPage(tab.getView(), url);
	}
}
