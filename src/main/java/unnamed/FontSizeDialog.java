/*
 * Shows a title-less dialog with a text-size seek bar that ranges from 0 to 20 and starts at the
 * stored font size. A label shows that value as a percentage through
 * AppSettings.progressToPercent. Bar changes go to a ZoomSeekListener built on this dialog.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;

public class FontSizeDialog extends Dialog {


	BrowserActivity activity = null;
	TextView progressText = null;
	
	public FontSizeDialog(BrowserActivity context) {

		super(context);
		activity = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dlg_change_font_size);
		SeekBar bar = (SeekBar)findViewById(R.id.text_size_seekbar);
		progressText = (TextView)findViewById(R.id.text_progress);
		bar.setMax(20);
		int currentProgress = AppSettings.getInstance().getFontSize();
		Log.i("font-size","current progress :" + currentProgress);
		// Attached before setProgress so that call can reach the listener.
		bar.setOnSeekBarChangeListener(new ZoomSeekListener(this));
		bar.setProgress(currentProgress);
		int current = AppSettings.progressToPercent(currentProgress);
		progressText.setText(current +"%");
	}
	


}
