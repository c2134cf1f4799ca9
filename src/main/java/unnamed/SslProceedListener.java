/*
 * Continue button of the SSL warning dialog. It tells the SSL error handler to proceed, so the
 * load goes on despite the reported certificate errors.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedListener implements DialogInterface.OnClickListener {

	final BrowserWebViewClient client;
	final SslErrorHandler handler;

	SslProceedListener(BrowserWebViewClient client, SslErrorHandler handler) {
		this.client = client;
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.proceed();
	}

}
