/*
 * Lets the user edit the download folder. onCreate fills the text field with DownloadController's
 * current directory and hands the field to the OK listener, which saves the trimmed text through
 * AppSettings; cancel only closes.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;

public class CustomDownloadDirDialog extends Dialog {

    BrowserActivity activity = null;

    public CustomDownloadDirDialog(BrowserActivity ctx) {
        super(ctx);
        activity = ctx;
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as window features must be.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_custom_downlaod_dir);

        final EditText pathInput = (EditText) findViewById(R.id.edit_download_dir);
        pathInput.setText(DownloadController.getInstance().getDownloadDir());

        Button btnOk = (Button) findViewById(R.id.btn_ok);
        // The listener keeps the EditText and reads its text only when OK is pressed.
        btnOk.setOnClickListener(new DownloadDirOkClickListener(this, pathInput));

        Button btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new DownloadDirCancelClickListener(this));
    }
}
