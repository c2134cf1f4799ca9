/*
 * Edits the home page URL: showWithUrl stores the initial text and shows the dialog, onCreate puts
 * it in the field, and the OK listener saves the trimmed value under "home_page".
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;

public class HomepageDialog extends Dialog implements View.OnClickListener {
    BrowserActivity activity;
    String url;

    public HomepageDialog(BrowserActivity ctx) {
        super(ctx);
        activity = ctx;
    }

    /**
     * url is set before show because onCreate, which reads it, runs only on this instance's first
     * show.
     */
    public void showWithUrl(String url) {
        this.url = url;
        show();
    }

    /**
     * Empty; both buttons use their own listener classes.
     */
    public void onClick(View view) {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_custom_homepage);
        EditText urlInput = (EditText) findViewById(R.id.homepage_url);
        urlInput.setText(url);
        ((Button) findViewById(R.id.btn_ok)).setOnClickListener(new HomepageOkClickListener(this, urlInput));
        ((Button) findViewById(R.id.btn_cancel)).setOnClickListener(new HomepageCancelClickListener(this));
    }
}
