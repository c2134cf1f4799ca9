/*
 * Creates each tab's WebView: every call returns a new plain WebView for the given context.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

/**
 * Makes the WebViews of the tabs.
 */
public class WebViewFactory {

    /** type 0 is a tab's page view, the only kind there is. */
    public static WebView create(Context context, int type) {
        return new WebView(context);
    }
}
