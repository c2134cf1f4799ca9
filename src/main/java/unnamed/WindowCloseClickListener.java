package unnamed;

import android.view.View;

class WindowCloseClickListener implements android.view.View.OnClickListener {
	
	WindowCloseClickListener(MultiWindowPopup owner, MenuItem tab) {
		this.owner = owner;
		this.tab = tab;
	}

	

	@Override
	public void onClick(View v) {
		// Only notifies the callback. The row stays in the list until it is removed through the
		// owner.
		owner.callback.onWindowClosed((String) tab.getTag());
	}

	final MultiWindowPopup owner;
	final MenuItem tab;
	
}
