/*
 * Saves each page the hidden read-later WebView finishes loading as a web archive at that URL's
 * cache path. Three seconds later it posts OfflineStatusUpdater on the manager's handler to check
 * the file and go on to the next page. Load errors are only logged.
 */
package unnamed;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ReadLaterWebViewClient extends WebViewClient
{

    @Override
    public void onPageFinished(WebView webview, String url)
    {
        Log.i("readlater", "load finished preapre offlined " + url);
        webview.saveWebArchive(IconManager.getInstance().getCachePath(url, 3));
        owner.handler.postDelayed(new OfflineStatusUpdater(this, url), 3000L);
    }

    @Override
    public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl)
    {
        super.onReceivedError(webview, errorCode, description, failingUrl);
        Log.i("readlater", "load read later error:" + errorCode + " description:" + description);
    }

    final ReadLaterManager owner;

    ReadLaterWebViewClient(ReadLaterManager manager)
    {
        owner = manager;
    }
}
