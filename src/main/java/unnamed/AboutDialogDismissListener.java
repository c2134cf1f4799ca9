/*
 * Click listener for the about dialog's OK button that only dismisses the dialog it was built
 * with.
 */
package unnamed;

import android.view.View;

class AboutDialogDismissListener implements View.OnClickListener {

	final AboutDialog dialog;

	AboutDialogDismissListener(AboutDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
