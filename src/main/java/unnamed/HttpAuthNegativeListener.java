package unnamed;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;

/**
 * Cancel button of the auth dialog. It refuses authentication and clears the client's pending
 * dialog fields.
 */
class HttpAuthNegativeListener implements DialogInterface.OnClickListener {

	final BrowserWebViewClient outer;
	final HttpAuthHandler handler;

	HttpAuthNegativeListener(BrowserWebViewClient outer, HttpAuthHandler handler) {
		this.outer = outer;
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.cancel();
		
		outer.authDialog = null;
		outer.pendingAuthHandler = null;
		outer.authDialogTitle = null;
	}

}
