/*
 * Handler that opens the "url" string from a message's data in a new window through the
 * controller's activity.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.veldeza.browser.controllers.WebViewBrowserController;

public class LoadUrlHandler extends Handler {

final WebViewBrowserController controller;
	
	public LoadUrlHandler(WebViewBrowserController controller) {
		super();

		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		String url = (String)msg.getData().get("url");
		controller.activity.openNewWindow(url, false, 0);
	}
	
}
