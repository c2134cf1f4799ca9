/*
 * Handles a row's close button by passing the item's window-id tag to the popup's callback; the
 * row itself is not removed here.
 */
package unnamed;

import android.view.View;

class WindowCloseClickListener implements android.view.View.OnClickListener {
	
	WindowCloseClickListener(MultiWindowPopup owner, MenuItem item) {
		this.owner = owner;
		this.item = item;
	}

	

	@Override
	public void onClick(View v) {
		owner.callback.onWindowClosed((String) item.getTag());
	}

	final MultiWindowPopup owner;
	final MenuItem item;
	
}
