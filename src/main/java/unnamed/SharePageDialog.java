package unnamed;

import android.content.Intent;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;

/**
 * Shares the current page's title and url through the system share chooser.
 */
public class SharePageDialog {

    final BrowserActivity activity;

    public SharePageDialog(BrowserActivity activity) {
        this.activity = activity;
    }

    public void show() {
        BrowserTab tab = (BrowserTab) activity.getTabManager().getCurrentTab();
        if (tab == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, tab.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, tab.getTitle() + "\n" + tab.getUrl() + "\n"
                + activity.getString(R.string.share_sign));
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.btn_text_share)));
    }
}
