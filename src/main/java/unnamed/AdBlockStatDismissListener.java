/*
 * Click listener for the ad-block statistics dialog's OK button that only dismisses that dialog.
 */
package unnamed;

import android.view.View;

class AdBlockStatDismissListener implements View.OnClickListener {

	final AdBlockStatDialog dialog;

	AdBlockStatDismissListener(AdBlockStatDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
