/*
 * Base for yes/no prompts. A subclass supplies onConfirm and onCancel, and callers open it with
 * showConfirm, which stores the title and message before showing. onCreate copies both into the
 * layout and wires each button to a listener that runs the matching hook, then dismisses.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;

public abstract class ConfirmDialog extends Dialog {
    BrowserActivity activity = null;

    String title = null;
    String message = null;

    public ConfirmDialog(BrowserActivity ctx) {
        super(ctx);
        activity = ctx;
    }

    public abstract void onConfirm();

    public abstract void onCancel();

    /**
     * Dialog runs onCreate only on the first show, so the title and message are read from these
     * fields once per instance.
     */
    public void showConfirm(String title, String message) {
        this.title = title;
        this.message = message;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_confirm);
        TextView t = (TextView) findViewById(R.id.title_info);
        TextView m = (TextView) findViewById(R.id.text_info);
        t.setText(title);
        m.setText(message);
        Button btnOk = (Button) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new ConfirmOkClickListener(this));
        Button btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new ConfirmCancelClickListener(this));
    }
}
