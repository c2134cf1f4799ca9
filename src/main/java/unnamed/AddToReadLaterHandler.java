/*
 * Handler for messages whose data bundle holds "url" and "title". It saves that page for offline
 * reading through ReadLaterManager, then shows a short confirmation toast on the controller's
 * activity.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.veldeza.browser.R;
import com.veldeza.browser.controllers.WebViewBrowserController;

public class AddToReadLaterHandler extends Handler {

	final WebViewBrowserController controller;
	
	public AddToReadLaterHandler(WebViewBrowserController c) {
		super();

		controller = c;
	}

	@Override
	public void handleMessage(Message msg) {
		String url = (String)msg.getData().get("url");
		String title = msg.getData().getString("title");
		ReadLaterManager.getInstance().saveOfflinePage(title, url);
		Toast.makeText(controller.activity, R.string.toast_add_to_rl,
				Toast.LENGTH_SHORT).show();
	}
}
