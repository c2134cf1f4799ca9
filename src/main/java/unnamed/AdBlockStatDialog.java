/*
 * Shows a title-less dialog of ad-block statistics. onCreate sets the title and asks
 * buildAdBlockStats for the body. That method formats a resource template with a total rule count
 * and three hit counts read from the browser content provider. The OK button dismisses the dialog
 * through AdBlockStatDismissListener.
 */
package unnamed;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;
import com.veldeza.browser.provider.BrowserProvider;

public class AdBlockStatDialog extends Dialog implements View.OnClickListener {


	BrowserActivity activity = null;
	
	public AdBlockStatDialog(BrowserActivity context) {
		super(context);
		activity = context;
	}

	/**
	 * If the query fails, the error is printed and the counts not yet read stay at zero, so the
	 * dialog still gets a formatted text.
	 */
	public String buildAdBlockStats() {
		String statTemplate = activity.getString(R.string.dlg_ad_block_stat);
		
		// Stored element rules and the host rules loaded for network blocking.
		int adBlockCount = BrowserDatabaseHelper.getInstance().getRuleCount()
				+ AdBlockManager.getInstance().getBlockedRuleCount();
		int appliedCount = 0;
		int whitelistedCount = 0;
		int exceptionCount = 0;
		
		try {
			Cursor c = activity.getContentResolver().query(BrowserProvider.ADB_RULE_STAT_URI,
					null, null, null, null);
			if (c != null) {
				if (c.moveToFirst()) {
					do {
						int hitCount = c.getInt(c.getColumnIndex("hit_count"));
						int ruleType = c.getInt(c.getColumnIndex("rule_type"));
						
						// Each row carries one rule type, and a later row of the same type
						// overwrites an earlier one: rows (type 1, hits 5) then (type 1, hits 7)
						// leave appliedCount at 7.
						if (ruleType == 1) {
							appliedCount = hitCount;
						} else if (ruleType == 3) {
							whitelistedCount = hitCount;
						} else if (ruleType == 2) {
							exceptionCount = hitCount;
						}
					} while (c.moveToNext());
				}
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Argument order must match the template's four placeholders: total rules, applied,
		// whitelisted, exception.
		return String.format(statTemplate, adBlockCount, 
				appliedCount, whitelistedCount, exceptionCount);
	}
	
	@Override
	public void onClick(View v) {}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dlg_info);
		TextView titleInfo=(TextView)findViewById(R.id.title_info);
		TextView statText=(TextView)findViewById(R.id.text_info);
		titleInfo.setText(R.string.web_str_adb_stat_text);
		statText.setText(buildAdBlockStats());
		Button ok=(Button)findViewById(R.id.btn_ok);
		ok.setOnClickListener(new AdBlockStatDismissListener(this));
	
	}


}
