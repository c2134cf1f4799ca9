/*
 * Runnable that shows the tips_block_search string as a tip over the activity's content frame,
 * through the TipDisplayer singleton.
 */
package unnamed;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;

public class BlockSearchTipTask implements Runnable {

	final BrowserActivity activity;

	public BlockSearchTipTask(BrowserActivity activity) {
		this.activity = activity;
	}

	public void run() {
		String tips = activity.getString(R.string.tips_block_search);
		TipDisplayer.getInstance().show(activity.getContentFrame(), tips, null, false);
	}
}
