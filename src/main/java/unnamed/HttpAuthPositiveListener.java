/*
 * OK button of the HTTP auth dialog. It reads the typed username and password, proceeds with them
 * and clears the dialog state stored on the client.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;
import android.widget.EditText;

class HttpAuthPositiveListener implements DialogInterface.OnClickListener {

	final BrowserWebViewClient client;
	final EditText usernameEdit;
	final EditText passwordEdit;
	final String host;
	final String realm;
	final HttpAuthHandler handler;

	HttpAuthPositiveListener(BrowserWebViewClient client, EditText usernameEdit,
			EditText passwordEdit, String host, String realm,
			HttpAuthHandler handler) {
		this.client = client;
		this.usernameEdit = usernameEdit;
		this.passwordEdit = passwordEdit;
		this.host = host;
		this.realm = realm;
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String username = usernameEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		// Credentials are saved for this host and realm only when the controller's WebView exists.
		// A later request for them can then be answered in onReceivedHttpAuthRequest without a
		// dialog, if that handler allows reuse.
		if (client.controller.webView != null) {
			client.controller.webView.setHttpAuthUsernamePassword(host, realm,
					username, password);
		}
		handler.proceed(username, password);
		client.authDialog = null;
		client.pendingAuthHandler = null;
		client.authDialogTitle = null;
	}

}
