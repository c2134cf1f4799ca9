/*
 * Reacts to a selected view. A WebView or AbsListView becomes the frame layout's scrollView: a
 * list view disables sliding, and a WebView enables it unless its URL rules it out. Any other view
 * returns false and leaves scrollView untouched.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;

import com.veldeza.browser.BrowserFrameLayout;

public class ViewSelectedListener implements ViewSelectionListener {
    final BrowserFrameLayout frameLayout;

    public ViewSelectedListener(BrowserFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    public boolean onViewSelected(View view) {
        boolean handled = true;
        if (!(view instanceof WebView)) {
            if ((view instanceof AbsListView)) {
                BrowserFrameLayout.setSlidable(this.frameLayout, false);
                this.frameLayout.scrollView = view;
            } else {
                handled = false;
            }
        } else {
            this.frameLayout.scrollView = view;
            String url = ((WebView) view).getUrl();
            // A null URL or any http/https URL enables sliding. A URL not starting with "http", or
            // any URL containing thanks.html, disables it.
            if (url != null && ((!url.startsWith("http")) || (url.indexOf("thanks.html") >= 0))) {
                BrowserFrameLayout.setSlidable(this.frameLayout, false);
            }else{
                BrowserFrameLayout.setSlidable(this.frameLayout, true);
            }
        }

        return handled;
    }
}
