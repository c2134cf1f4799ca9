/*
 * Listens for the end of an animation and then sets the frame layout's state field to 2; it does
 * nothing else.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.veldeza.browser.BrowserFrameLayout;

public class HiddenStateListener extends AnimatorListenerAdapter {
    final BrowserFrameLayout frameLayout;

    public HiddenStateListener(BrowserFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    public void onAnimationEnd(Animator animation) {
        frameLayout.state = 2;
    }
}
