/*
 * Cancel listener for the certificate details dialog that does nothing, so cancelling that dialog
 * does not touch the SSL request.
 */
package unnamed;

import android.content.DialogInterface;

class SslEmptyCancelListener implements DialogInterface.OnCancelListener {

	final BrowserWebViewClient client;

	SslEmptyCancelListener(BrowserWebViewClient client) {
		this.client = client;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

}
