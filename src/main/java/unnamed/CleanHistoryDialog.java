/*
 * Confirm dialog that deletes all history through BrowserDatabaseHelper, then tells the open page
 * to empty its list.
 */
package unnamed;

import com.veldeza.browser.BrowserActivity;

/**
 * Confirm dialog that deletes every history row, then empties the page's list.
 */
class CleanHistoryDialog extends ConfirmDialog {

	final BrowserJsBridge bridge;

	CleanHistoryDialog(BrowserJsBridge bridge, BrowserActivity activity) {
		super(activity);
		this.bridge = bridge;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onConfirm() {
		// Rows go first, then the page, so the page never shows a list that no longer matches the
		// database.
		BrowserDatabaseHelper.getInstance().clearHistory();
		this.bridge.activity.runJavaScript("native_call_clearHistories()");
	}

}
