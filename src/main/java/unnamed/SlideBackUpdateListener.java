package unnamed;

import android.animation.ValueAnimator;

import com.veldeza.browser.BrowserFrameLayout;

public class SlideBackUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BrowserFrameLayout frameLayout;

    public SlideBackUpdateListener(BrowserFrameLayout paramBrowserFrameLayout) {
        this.frameLayout = paramBrowserFrameLayout;
    }

    /**
     * Each update adds the animated value to the current positions, reversing the slide up.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator paramValueAnimator) {
        int i = ((Integer) paramValueAnimator.getAnimatedValue()).intValue();
        // Moves the header down, capped at |top| so the top stops at 0. E.g. top -30 and value 50
        // give 30.
        if (BrowserFrameLayout.getHeaderView(frameLayout).getTop() < 0) {
            if (i > Math.abs(BrowserFrameLayout.getHeaderView(frameLayout).getTop())) {
                i = Math.abs(BrowserFrameLayout.getHeaderView(frameLayout).getTop());
            }
            BrowserFrameLayout.getHeaderView(frameLayout).layout(BrowserFrameLayout.getHeaderView(frameLayout).getLeft(),
                    BrowserFrameLayout.getHeaderView(frameLayout).getTop() + i,
                    BrowserFrameLayout.getHeaderView(frameLayout).getRight(),
                    BrowserFrameLayout.getHeaderView(frameLayout).getBottom() + i);
        }

        // The content takes the whole animated value again, capped at its own overflow. E.g.
        // bottom 840 and height 800 cap the move at 40.
        i = ((Integer) paramValueAnimator.getAnimatedValue()).intValue();
        if (BrowserFrameLayout.getContentView(frameLayout).getBottom() > BrowserFrameLayout.getContainerHeight(frameLayout)) {
            if (i > Math.abs(BrowserFrameLayout.getContentView(frameLayout).getBottom() - BrowserFrameLayout.getContainerHeight(frameLayout))) {
                i = Math.abs(BrowserFrameLayout.getContentView(frameLayout).getBottom() - BrowserFrameLayout.getContainerHeight(frameLayout));
            }
            BrowserFrameLayout.getContentView(frameLayout).layout(BrowserFrameLayout.getContentView(frameLayout).getLeft(),
                    BrowserFrameLayout.getContentView(frameLayout).getTop() - i,
                    BrowserFrameLayout.getContentView(frameLayout).getRight(),
                    BrowserFrameLayout.getContentView(frameLayout).getBottom() - i);
        }
    }
}
