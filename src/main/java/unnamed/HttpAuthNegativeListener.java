/*
 * Cancel button of the HTTP auth dialog. It refuses the auth request and clears the dialog,
 * handler and title stored on the client, the same as the cancel listener.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;

class HttpAuthNegativeListener implements DialogInterface.OnClickListener {

	final BrowserWebViewClient client;
	final HttpAuthHandler handler;

	HttpAuthNegativeListener(BrowserWebViewClient client, HttpAuthHandler handler) {
		this.client = client;
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.cancel();
		
		client.authDialog = null;
		client.pendingAuthHandler = null;
		client.authDialogTitle = null;
	}

}
