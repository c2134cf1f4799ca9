/*
 * Download listener for the sub-window. It forwards each download to the controller's listener,
 * then destroys the sub-window if that window's back-forward list is empty and so holds no page to
 * show.
 */
package unnamed;

import android.webkit.DownloadListener;

import com.veldeza.browser.controllers.WebViewBrowserController;

public class DownloadNavigationListener implements DownloadListener {

	final WebViewBrowserController controller;
	
	public DownloadNavigationListener(WebViewBrowserController c) {
		controller = c;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		
		controller.getListener().onDownloadRequested(url, userAgent, contentDisposition, 
				mimetype, contentLength);
		
		/* 新打开的窗体一个元素也没有 */
		if (controller.subWindowWebView.copyBackForwardList().getSize() == 0) {
			controller.destroySubWindow();
		}
	}
	
}
