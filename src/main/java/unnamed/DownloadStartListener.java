/*
 * Download listener that passes each download request's URL, user agent, content disposition, MIME
 * type and length straight to the controller's listener and does nothing else.
 */
package unnamed;

import android.webkit.DownloadListener;

import com.veldeza.browser.controllers.WebViewBrowserController;

public class DownloadStartListener implements DownloadListener {

	final WebViewBrowserController controller;
	
	public DownloadStartListener(WebViewBrowserController c) {
		controller = c;
	}
	
	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		controller.getListener().onDownloadRequested(url, userAgent, contentDisposition, 
				mimetype, contentLength);
	}

}
