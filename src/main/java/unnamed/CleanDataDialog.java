/*
 * Shows a checklist of data kinds to erase and keeps one boolean flag per kind. onCreate loads
 * each flag from AppSettings (default true), ticks the matching box, then attaches a listener that
 * writes changes back into that flag. The OK listener calls cleanData, which saves the choices and
 * runs CleanDataTask to erase the flagged kinds. The cancel listener calls onCancel and closes the
 * dialog.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;

public class CleanDataDialog extends Dialog {

    BrowserActivity activity = null;
    /**
     * Package-private so the checkbox listeners in this package can write the flags and
     * CleanDataTask can read them.
     */
    boolean cleanHistory = false;
    boolean cleanSearchHistory = false;
    boolean cleanWebCache = false;
    boolean cleanAppCache = false;
    boolean cleanCookies = false;

    public CleanDataDialog(BrowserActivity ctx) {
        super(ctx);
        activity = ctx;
    }

    /**
     * Empty hook that the cancel button calls before dismissing.
     */
    public void onCancel() {
    }

    public void cleanData() {
        // Saved so the next onCreate opens with the same boxes ticked.
        AppSettings.getInstance().put("clean_web_cache_checked", cleanWebCache);
        AppSettings.getInstance().put("clean_web_app_cache_checked", cleanAppCache);
        AppSettings.getInstance().put("clean_web_cookies_checked", cleanCookies);
        AppSettings.getInstance().put("clean_search_his_checked", cleanSearchHistory);
        // Activity.runOnUiThread runs the task at once when called on the UI thread, as it is from
        // the OK click, so erasing finishes before the toast is shown.
        activity.runOnUiThread(new CleanDataTask(this));
        Toast.makeText(activity, R.string.toast_data_clean, Toast.LENGTH_SHORT).show();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_clean_data);

        CheckBox his = (CheckBox) findViewById(R.id.clean_his);
        cleanHistory = AppSettings.getInstance().getBoolean("clean_history_checked", true);
        // Each box is ticked before its listener is attached, so loading the saved value does not
        // fire a change.
        his.setChecked(cleanHistory);
        his.setOnCheckedChangeListener((box, checked) -> cleanHistory = checked);

        CheckBox search_his = (CheckBox) findViewById(R.id.clean_search_his);
        cleanSearchHistory = AppSettings.getInstance().getBoolean("clean_search_his_checked", true);
        search_his.setChecked(cleanSearchHistory);
        search_his.setOnCheckedChangeListener((box, checked) -> cleanSearchHistory = checked);

        CheckBox web = (CheckBox) findViewById(R.id.clean_web_cache);
        cleanWebCache = AppSettings.getInstance().getBoolean("clean_web_cache_checked", true);
        web.setChecked(cleanWebCache);

        cleanWebCache = AppSettings.getInstance().getBoolean("clean_web_cache_checked", true);
        web.setChecked(cleanWebCache);
        web.setOnCheckedChangeListener(new WebCacheCheckListener(this));

        CheckBox app = (CheckBox) findViewById(R.id.clean_app_cache);
        cleanAppCache = AppSettings.getInstance().getBoolean("clean_web_app_cache_checked", true);
        app.setChecked(cleanAppCache);
        app.setOnCheckedChangeListener(new AppCacheCheckListener(this));

        CheckBox cookies = (CheckBox) findViewById(R.id.clean_cookies);
        cleanCookies = AppSettings.getInstance().getBoolean("clean_web_cookies_checked", true);
        cookies.setChecked(cleanCookies);
        cookies.setOnCheckedChangeListener(new CookiesCheckListener(this));

        Button btnOk = (Button) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new CleanOkClickListener(this));

        Button btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new CleanCancelClickListener(this));
    }
}
