/*
 * On each frame of an integer ValueAnimator, passes the animated value to
 * BrowserFrameLayout.setPosition for the frame layout, with no logging.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.veldeza.browser.BrowserFrameLayout;

public class OffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BrowserFrameLayout frameLayout;

    public OffsetUpdateListener(BrowserFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int y = (Integer) valueAnimator.getAnimatedValue();

        BrowserFrameLayout.setPosition(frameLayout, y);
    }
}
