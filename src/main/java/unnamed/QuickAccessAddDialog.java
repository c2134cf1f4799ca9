/*
 * Form for adding a quick-access entry. show(title, url) stores the prefill values and shows the
 * dialog; onCreate copies them into the two fields and gives both EditTexts to the OK listener,
 * which passes the trimmed text to the activity.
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

public class QuickAccessAddDialog extends Dialog implements View.OnClickListener {
    BrowserActivity activity = null;
    String title = null;
    String url = null;

    public QuickAccessAddDialog(BrowserActivity ctx) {
        super(ctx);
        activity = ctx;
    }

    /**
     * The fields are set before show because onCreate reads them only on this instance's first
     * show.
     */
    public void show(String title, String url) {
        this.title = title;
        this.url = url;
        show();
    }

    /**
     * Empty; the buttons have their own listeners.
     */
    public void onClick(View view) {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_quick_access_add);
        EditText editTitle = (EditText) findViewById(R.id.qa_title);
        EditText editUrl = (EditText) findViewById(R.id.qa_url);
        editTitle.setText(title);
        editUrl.setText(url);
        ((Button) findViewById(R.id.btn_ok)).setOnClickListener(new QuickAccessOkClickListener(this, editTitle, editUrl));
        ((Button) findViewById(R.id.btn_cancel)).setOnClickListener(new QuickAccessCancelClickListener(this));
    }
}
