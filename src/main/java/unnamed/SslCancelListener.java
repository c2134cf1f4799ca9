/*
 * Cancel listener for the SSL warning dialog. Backing out of the dialog cancels the pending SSL
 * request, the same as pressing its Cancel button.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/*
 * Ssl警告框被取消时取消请求
 */
class SslCancelListener implements DialogInterface.OnCancelListener {

	final BrowserWebViewClient client;
	final SslErrorHandler handler;

	SslCancelListener(BrowserWebViewClient client, SslErrorHandler handler) {
		this.client = client;
		this.handler = handler;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		handler.cancel();
	}

}
