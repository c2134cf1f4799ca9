/*
 * When an animation ends, sets the frame layout's state to 0 and makes the arrow view visible
 * again. This is the counterpart of HideEndListener, which sets state 2 and hides the arrow.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.veldeza.browser.BrowserFrameLayout;

public class ShowEndListener extends AnimatorListenerAdapter {
    final BrowserFrameLayout frameLayout;

    public ShowEndListener(BrowserFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    public void onAnimationEnd(Animator animation) {
        frameLayout.state = 0;
        BrowserFrameLayout.getArrowView(frameLayout).setVisibility(View.VISIBLE);
    }
}
