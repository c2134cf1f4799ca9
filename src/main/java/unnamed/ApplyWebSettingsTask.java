/*
 * Runnable that applies the AppSettings singleton's preferences to the WebSettings of the WebView
 * it was built with.
 */
package unnamed;

import android.webkit.WebView;

import com.veldeza.browser.BrowserActivity;

public class ApplyWebSettingsTask implements Runnable {

	final BrowserActivity activity;
	final WebView view;

	public ApplyWebSettingsTask(BrowserActivity activity, WebView view) {
		this.activity = activity;
		this.view = view;
	}

	public void run() {
		AppSettings.getInstance().applyWebSettings(view.getSettings());
	}

}
