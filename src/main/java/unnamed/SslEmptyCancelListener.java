package unnamed;

import android.content.DialogInterface;

class SslEmptyCancelListener implements DialogInterface.OnCancelListener {

	final BrowserWebViewClient outer;

	SslEmptyCancelListener(BrowserWebViewClient outer) {
		this.outer = outer;
	}

	/**
	 * Does nothing here. Only the OK button reopens the warning dialog.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
	}

}
