/*
 * Touch interceptor that hides the bars on each finger-down when auto-hide is enabled, and passes
 * every event to the activity's gesture detector.
 */
package unnamed;

import android.view.MotionEvent;

import com.veldeza.browser.BrowserActivity;

public class TouchEventListener implements TouchInterceptor {

	final BrowserActivity activity;

	public TouchEventListener(BrowserActivity activity) {
		this.activity = activity;
	}

	public boolean handleTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN
				&& AppSettings.getInstance().autoHideBars) {
			activity.hideBars();
		}

		BrowserActivity.getGestureDetector(activity).onTouchEvent(e);
		// Reports false for every event, whether or not the detector used it.
		return false;
	}
}
