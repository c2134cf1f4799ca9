/*
 * Both entry points end in share, which builds a text/plain send intent and starts it through the
 * system chooser, titled with the share button text.
 */
package unnamed;

import android.content.Intent;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;

/**
 * Shares through the system share chooser: the app's name and market link (share to friend, on the
 * settings page), or the current page's title and url (the page menu's Share).
 */
public class SharePageDialog {

    final BrowserActivity activity;

    public SharePageDialog(BrowserActivity activity) {
        this.activity = activity;
    }

    public void show() {
        share(activity.getString(R.string.app_name), OpenMarketTask.marketUrl(activity));
    }

    public void showPage() {
        BrowserTab tab = activity.getTabManager().getCurrentTab();
        // With no current tab there is nothing to share, so no chooser opens.
        if (tab == null) {
            return;
        }
        share(tab.getTitle(), tab.getUrl());
    }

    private void share(String title, String url) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        // The body holds the title, the url and the app's share signature on three lines, while
        // the subject carries only the title.
        send.putExtra(Intent.EXTRA_TEXT, title + "\n" + url + "\n"
                + activity.getString(R.string.share_sign));
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.btn_text_share)));
    }
}
