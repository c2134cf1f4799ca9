/*
 * One-method contract that receives a MotionEvent and reports a boolean result.
 */
package unnamed;

import android.view.MotionEvent;

public interface TouchInterceptor {
    boolean handleTouchEvent(MotionEvent event);
}
