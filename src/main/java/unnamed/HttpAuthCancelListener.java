/*
 * Runs when the HTTP auth dialog is cancelled, for example with Back. It cancels the auth request
 * and clears the three auth-dialog fields stored on the client.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;

class HttpAuthCancelListener implements DialogInterface.OnCancelListener {

	final BrowserWebViewClient client;
	final HttpAuthHandler handler;

	HttpAuthCancelListener(BrowserWebViewClient client, HttpAuthHandler handler) {
		this.client = client;
		this.handler = handler;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		handler.cancel();
		
		client.authDialog = null;
		client.pendingAuthHandler = null;
		client.authDialogTitle = null;
	}

}
