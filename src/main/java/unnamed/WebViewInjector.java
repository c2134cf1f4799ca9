package unnamed;

import android.webkit.WebView;

/**
 * Told by BrowserWebViewClient when a page starts in a WebView. Nothing is injected into pages:
 * the local pages reach the ad-block rules through the "mbrowser" bridge themselves.
 */
public class WebViewInjector {

	private static WebViewInjector instance = null;

	public static WebViewInjector getInstance() {
		if (instance == null) {
			instance = new WebViewInjector();
		}
		return instance;
	}

	/**
	 * A new page started in view; there is no per-page state to drop.
	 */
	public void reset(WebView view) {
	}
}
