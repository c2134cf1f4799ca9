/*
 * When an animation ends, sets the frame layout's state to 2 and makes its arrow view invisible.
 * The arrow still keeps its space in the layout.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.veldeza.browser.BrowserFrameLayout;

public class HideEndListener extends AnimatorListenerAdapter {
    final BrowserFrameLayout frameLayout;

    public HideEndListener(BrowserFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    public void onAnimationEnd(Animator animation) {
        frameLayout.state = 2;
        BrowserFrameLayout.getArrowView(frameLayout).setVisibility(View.INVISIBLE);

    }
}
