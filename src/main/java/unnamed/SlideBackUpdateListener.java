/*
 * On each animation frame, moves the header down and the content up, each step capped so the
 * header stops at top 0 and the content's bottom stops at the container height. Views are placed
 * directly with layout(), so each frame shifts them from where the previous frame left them rather
 * than from a fixed start.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.veldeza.browser.BrowserFrameLayout;

public class SlideBackUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BrowserFrameLayout frameLayout;

    public SlideBackUpdateListener(BrowserFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int offset = ((Integer) animation.getAnimatedValue()).intValue();
        // Only a header pulled above the top moves. For example, top -30 with value 50 caps the
        // move at 30, leaving top at 0.
        if (BrowserFrameLayout.getHeaderView(frameLayout).getTop() < 0) {
            if (offset > Math.abs(BrowserFrameLayout.getHeaderView(frameLayout).getTop())) {
                offset = Math.abs(BrowserFrameLayout.getHeaderView(frameLayout).getTop());
            }
            // Top and bottom shift by the same amount and left and right stay fixed, so the header
            // keeps its size.
            BrowserFrameLayout.getHeaderView(frameLayout).layout(BrowserFrameLayout.getHeaderView(frameLayout).getLeft(),
                    BrowserFrameLayout.getHeaderView(frameLayout).getTop() + offset,
                    BrowserFrameLayout.getHeaderView(frameLayout).getRight(),
                    BrowserFrameLayout.getHeaderView(frameLayout).getBottom() + offset);
        }

        // The content takes the whole animated value again, capped at its own overflow. E.g.
        // bottom 840 and height 800 cap the move at 40.
        offset = ((Integer) animation.getAnimatedValue()).intValue();
        if (BrowserFrameLayout.getContentView(frameLayout).getBottom() > BrowserFrameLayout.getContainerHeight(frameLayout)) {
            if (offset > Math.abs(BrowserFrameLayout.getContentView(frameLayout).getBottom() - BrowserFrameLayout.getContainerHeight(frameLayout))) {
                offset = Math.abs(BrowserFrameLayout.getContentView(frameLayout).getBottom() - BrowserFrameLayout.getContainerHeight(frameLayout));
            }
            BrowserFrameLayout.getContentView(frameLayout).layout(BrowserFrameLayout.getContentView(frameLayout).getLeft(),
                    BrowserFrameLayout.getContentView(frameLayout).getTop() - offset,
                    BrowserFrameLayout.getContentView(frameLayout).getRight(),
                    BrowserFrameLayout.getContentView(frameLayout).getBottom() - offset);
        }
    }
}
