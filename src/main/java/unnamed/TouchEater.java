/*
 * Reports every touch as handled, so the view it is attached to consumes all touches.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class TouchEater implements View.OnTouchListener {

	
	TouchEater(MultiWindowPopup owner) {
		this.owner = owner;

	}

	final MultiWindowPopup owner;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;

	}

}
