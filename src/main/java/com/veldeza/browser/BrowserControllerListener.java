/*
 * Callbacks through which a browser tab reports page loading, progress, icons, errors, downloads
 * and navigation to its listener, and asks whether to take over a URL.
 */
package com.veldeza.browser;

import android.graphics.Bitmap;

import unnamed.BrowserTab;

public interface BrowserControllerListener {

    void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);

    void onTabOpened(BrowserTab controller);

    void onReceivedError(BrowserTab browserController, int errorCode, String description, String failingUrl);

    /**
     * BrowserActivityDelegate names this flag navigationChanged and returns at once when it is
     * true.
     */
    void onProgressChanged(BrowserTab controller, int progress, boolean post);

    void onIconReceived(BrowserTab webBrowserController, Bitmap icon, boolean timer);


    void onPageFinished(BrowserTab controller, String url);

    void onPageStarted(BrowserTab controller, String url, Bitmap favicon);

    void onUrlChanged(BrowserTab controller, String url, boolean first);

    void onNavigationChanged(BrowserTab controller, String title, boolean first);

    /**
     * In BrowserActivityDelegate, true means the URL was handed to the activity instead of being
     * loaded by the tab.
     */
    boolean shouldOverrideUrl(BrowserTab controller, String url);

    void onActiveControllerChanged();

    void onUpdateVisitedHistory(BrowserTab controller, String url, boolean isReload);

}
