/*
 * On each frame of an integer ValueAnimator, logs the animated value and passes it to
 * BrowserFrameLayout.moveTo for the frame layout.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.util.Log;

import com.veldeza.browser.BrowserFrameLayout;

public class MoveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BrowserFrameLayout frameLayout;

    public MoveUpdateListener(BrowserFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast assumes an integer animator, such as one from ofInt; other value types throw
        // ClassCastException.
        int y = (Integer) valueAnimator.getAnimatedValue();
        Log.i("animator", "move:" + y);
        BrowserFrameLayout.moveTo(frameLayout, y);
    }
}
