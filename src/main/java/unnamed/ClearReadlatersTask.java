/*
 * Confirmation dialog for clearing read-later entries: confirming deletes the rows through the
 * activity's content resolver, then posts ClearReadlatersRunnable to the UI thread so the page's
 * JavaScript learns of it; cancelling does nothing.
 */
package unnamed;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.provider.BrowserProvider;

class ClearReadlatersTask extends ConfirmDialog {

	/**
	 * Bridge whose activity supplies both the content resolver and the JavaScript runner.
	 */
	final BrowserJsBridge bridge;

	ClearReadlatersTask(BrowserJsBridge bridge, BrowserActivity activity) {
		super(activity);
		this.bridge = bridge;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onConfirm() {
		// Null selection and null arguments delete all rows under READ_LATER_URI.
		this.bridge.activity.getContentResolver().delete(BrowserProvider.READ_LATER_URI, null, null);
		// Posted only after the delete call has returned, so the page is told after the rows are
		// removed.
		this.bridge.activity.runOnUiThread(new ClearReadlatersRunnable(this));
	}

}
