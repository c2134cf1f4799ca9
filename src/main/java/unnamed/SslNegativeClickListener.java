/*
 * Cancel button of the SSL warning dialog. It cancels the SSL error handler, so the load does not
 * go on over the failed connection.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslNegativeClickListener implements DialogInterface.OnClickListener {

	final BrowserWebViewClient client;
	final SslErrorHandler handler;

	SslNegativeClickListener(BrowserWebViewClient client, SslErrorHandler handler) {
		this.client = client;
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.cancel();
	}

}
