/*
 * Click listener that closes the controller's sub-window by handing its WebView to onCloseWindow
 * on the controller's WebChromeClient.
 */
package unnamed;

import android.view.View;

import com.veldeza.browser.controllers.WebViewBrowserController;

public class CloseWindowClickListener implements View.OnClickListener {
	
	final WebViewBrowserController controller;

	public CloseWindowClickListener(WebViewBrowserController c) {
		controller = c;
	}
	
	@Override
	public void onClick(View v) {
		WebViewBrowserController.getWebChromeClient(controller).onCloseWindow(
				controller.subWindowWebView);
	}
	
}
