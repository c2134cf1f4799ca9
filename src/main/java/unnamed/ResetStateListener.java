/*
 * When an animation ends, resets the frame layout's state to 0 only if its drag state is nonzero.
 * A zero drag state leaves the state unchanged.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.veldeza.browser.BrowserFrameLayout;

public class ResetStateListener extends AnimatorListenerAdapter {
    final BrowserFrameLayout frameLayout;

    public ResetStateListener(BrowserFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    public void onAnimationEnd(Animator animation) {
        if(BrowserFrameLayout.getDragState(frameLayout)!=0) frameLayout.state = 0;
    }
}
