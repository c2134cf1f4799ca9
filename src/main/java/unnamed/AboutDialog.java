/*
 * Shows a title-less about dialog whose text is a string resource filled with the app's version
 * name and build code. The OK button gets an AboutDialogDismissListener, which dismisses the
 * dialog.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;

public class AboutDialog extends Dialog implements View.OnClickListener {


	/**
	 * Set once by the constructor; onCreate uses it to load the about-text format string.
	 */
	BrowserActivity activity = null;
	
	public AboutDialog(BrowserActivity context) {
		super(context);
		activity = context;
	}

	/**
	 * The OK button does not route here, because onCreate gives it its own
	 * AboutDialogDismissListener.
	 */
	@Override
	public void onClick(View v) {}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dlg_about_info);
		TextView aboutText=(TextView)findViewById(R.id.about_info);
		// Example: version name 2.1 and code 15 give "2.1 build 15", which fills the resource's
		// placeholder.
		String versionText = AppInfo.getInstance().getVersionName() + " build " + AppInfo.getInstance().getVersionCode();
		aboutText. setText(String.format(activity.getString(R.string.str_about_info),versionText));
		Button ok=(Button)findViewById(R.id.btn_ok);
		ok.setOnClickListener(new AboutDialogDismissListener(this));
	}


}
