package unnamed;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;

class HttpAuthCancelListener implements DialogInterface.OnCancelListener {

	final BrowserWebViewClient outer;
	final HttpAuthHandler handler;

	HttpAuthCancelListener(BrowserWebViewClient outer, HttpAuthHandler handler) {
		this.outer = outer;
		this.handler = handler;
	}

	/**
	 * Back or an outside touch cancels authentication and clears the pending dialog fields held by
	 * the client.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		handler.cancel();
		
		outer.authDialog = null;
		outer.pendingAuthHandler = null;
		outer.authDialogTitle = null;
	}

}
