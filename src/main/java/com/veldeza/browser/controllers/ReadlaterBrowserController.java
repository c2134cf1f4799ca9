/*
 * Web tab for saved read-later pages: it prefers cached content, loads http and https urls
 * normally, and resolves "rl" urls to a saved address by id.
 */
package com.veldeza.browser.controllers;

import android.net.Uri;
import android.webkit.WebSettings;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.BrowserControllerListener;

import unnamed.ReadLaterManager;

public class ReadlaterBrowserController extends WebViewBrowserController {
	
	public ReadlaterBrowserController(BrowserActivity activity,
			BrowserControllerListener listener) {
		super(activity, listener);
		
		getWebView().getSettings().setAppCacheEnabled(true);
		// With app cache on and LOAD_CACHE_ELSE_NETWORK, a cached copy is used whenever one
		// exists.
		getWebView().getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	}
	
	@Override
	void loadUrl(String url) {
		if (url.startsWith("http://") || url.startsWith("https://")) {
			super.loadUrl(url);
		} else if (url.startsWith("rl")) {
			Uri uri = Uri.parse(url);
			// For "rl:42" the id is "42"; the saved url is loaded straight into the web view,
			// skipping the superclass loadUrl, and urls with other prefixes are ignored.
			String id = uri.getSchemeSpecificPart();

			String savedUrl = ReadLaterManager.getInstance().getUrlById(id);
			getWebView().loadUrl(savedUrl);
		}
	}

	/** Only what loadUrl above can load; x: pages open in a web tab. */
	@Override
	public boolean handleUrl(String url) {
		return url.startsWith("rl") || url.startsWith("http://") || url.startsWith("https://");
	}

}
