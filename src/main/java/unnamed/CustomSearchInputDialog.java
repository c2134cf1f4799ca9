/*
 * Text prompt for a custom search URL, opened from SearchEngineDialog; confirming stores the URL
 * as both the custom and the active engine.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;

class CustomSearchInputDialog extends TextInputDialog {
    final SearchEngineDialog dialog;

    CustomSearchInputDialog(SearchEngineDialog dialog, BrowserActivity ctx, String url) {
        super(ctx, url);
        this.dialog = dialog;
    }

    public void onConfirm() {
        EditText editText = (EditText) findViewById(R.id.text_info);
        Editable editable = editText.getEditableText();
        String url = editable.toString();
        if (!TextUtils.isEmpty(url) && url.indexOf("%keywords%")>0) {
            AppSettings.getInstance().put("custom_search_url", url);
            AppSettings.getInstance().put("search_engine_url", url);
            dialog.dismiss();
        } else {
            Toast.makeText(this.activity, R.string.toast_lost_keyword_variable, Toast.LENGTH_SHORT).show();
            // Both branches close the engine list; the OK listener then closes this prompt.
            dialog.dismiss();
        }
    }

    public void onCancel() {
        super.onCancel();
        dialog.dismiss();
    }
}
