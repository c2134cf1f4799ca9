/*
 * Single-field text prompt with OK and cancel buttons. Subclasses override onConfirm and onCancel,
 * and each button's listener calls its hook before dismissing.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;

public class TextInputDialog extends Dialog {

    BrowserActivity activity = null;
    String text = null;

    public TextInputDialog(BrowserActivity ctx, String text) {
        super(ctx);
        activity = ctx;
        this.text = text;
    }

    /**
     * Empty by default; OK still dismisses after calling it.
     */
    public void onConfirm() {
    }

    public void onCancel() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_area_text_box);
        EditText textInput = (EditText) findViewById(R.id.text_info);
        // Every subclass gets the custom-search hint.
        textInput.setHint(R.string.custom_search_hint);
        textInput.setText(text);
        // Selects the initial text so typing replaces it.
        textInput.selectAll();
        ((Button) findViewById(R.id.btn_ok)).setOnClickListener(new TextInputOkClickListener(this));
        ((Button) findViewById(R.id.btn_cancel)).setOnClickListener(new TextInputCancelClickListener(this));
    }
}
