/*
 * Handler that takes the "url" string from a message's data and asks ImageDownloader to save that
 * image, with an ImageSaveToastCallback built on this handler for the result.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.veldeza.browser.controllers.WebViewBrowserController;

public class ImageSaveHandler extends Handler {

	final WebViewBrowserController controller;
	
	public ImageSaveHandler(WebViewBrowserController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		String url = msg.getData().getString("url");
		ImageDownloader.getInstance().saveImage(url, new ImageSaveToastCallback(this));
	}
	
}
