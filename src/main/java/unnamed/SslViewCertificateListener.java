/*
 * View-certificate button of the SSL warning dialog. It opens the client's certificate details
 * dialog for the same view, handler and error. The handler gets no answer here, because the
 * details dialog's OK reopens the warning.
 */
package unnamed;

import android.content.DialogInterface;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

class SslViewCertificateListener implements DialogInterface.OnClickListener {

	final BrowserWebViewClient client;
	final WebView webView;
	final SslErrorHandler handler;
	final SslError sslError;

	SslViewCertificateListener(BrowserWebViewClient client, WebView view,
			SslErrorHandler handler, SslError error) {
		this.client = client;
		this.webView = view;
		this.handler = handler;
		this.sslError = error;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Show the certificate dialog
		client.showSslCertificateDialog(webView, handler, sslError);
	}

}
