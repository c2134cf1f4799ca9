/*
 * OK button of the certificate details dialog. It runs the controller's WebViewClient
 * onReceivedSslError again with the same view, handler and error, so the security warning comes
 * back and the user must still continue or cancel. If the controller is no longer loading by then,
 * that call cancels the handler instead.
 */
package unnamed;

import android.content.DialogInterface;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.veldeza.browser.controllers.WebViewBrowserController;

class SslRetryListener implements  DialogInterface.OnClickListener {
	final BrowserWebViewClient client;
	final WebView webView;
	final SslErrorHandler handler;
	final SslError sslError;
	
	SslRetryListener(BrowserWebViewClient client, WebView view, SslErrorHandler handler, SslError error) {
		this.client = client;
		this.webView = view;
		this.handler = handler;
		this.sslError = error;
	}
	
	@Override 
	public void onClick(DialogInterface dialog, int which) {
		WebViewBrowserController.getWebViewClient(client.controller).onReceivedSslError(webView, handler, sslError);
	}
}
