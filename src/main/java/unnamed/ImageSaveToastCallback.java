package unnamed;

import android.widget.Toast;

import com.veldeza.browser.R;

/**
 * Tells the user the result of an image save, using the activity of the handler's controller.
 */
class ImageSaveToastCallback implements ImageDownloadCallback {

	final ImageSaveHandler handler;
	
	ImageSaveToastCallback(ImageSaveHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onDownloadFailed() {
		 Toast.makeText(handler.controller.activity, R.string.toast_download_image_fail, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onImageSaved(String url, String fileName) {
		// The toast text is fixed; the url and file name are not shown.
		Toast.makeText(handler.controller.activity, R.string.toast_image_had_saved_to_pictures, Toast.LENGTH_LONG).show();
	}

}
