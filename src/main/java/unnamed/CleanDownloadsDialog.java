/*
 * Confirm dialog that clears downloads, first in DownloadController's storage and then in the open
 * page through a JavaScript call.
 */
package unnamed;

import com.veldeza.browser.BrowserActivity;

/**
 * Confirm dialog that removes every download (system entry and row), then empties the page's list.
 */
class CleanDownloadsDialog extends ConfirmDialog {

	final BrowserJsBridge bridge;

	CleanDownloadsDialog(BrowserJsBridge bridge, BrowserActivity activity) {
		super(activity);
		this.bridge = bridge;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onConfirm() {
		// Storage is cleared before the page is told, so a reload of the page cannot bring back
		// entries that are still stored.
		DownloadController.getInstance().clearRecords();
		this.bridge.activity.runJavaScript("native_call_clearDownloads()");
	}

}
