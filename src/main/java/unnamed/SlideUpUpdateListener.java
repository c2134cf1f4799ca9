/*
 * The reverse of SlideBackUpdateListener: on each frame, moves the header up until its bottom
 * reaches 0 and the content down until its top reaches the container height, placing views
 * directly with layout().
 */
package unnamed;

import android.animation.ValueAnimator;

import com.veldeza.browser.BrowserFrameLayout;

public class SlideUpUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BrowserFrameLayout frameLayout;

    public SlideUpUpdateListener(BrowserFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = ((Integer) animation.getAnimatedValue()).intValue();
        // The header moves only while part of it is still below 0. For example, bottom 20 with
        // value 50 moves it 20, leaving bottom at 0.
        if (BrowserFrameLayout.getHeaderView(frameLayout).getBottom() > 0) {
            // A copy is capped here so that value stays whole for the content step below.
            int offset = value;
            if (value > BrowserFrameLayout.getHeaderView(frameLayout).getBottom()) {
                offset = BrowserFrameLayout.getHeaderView(frameLayout).getBottom();
            }

            BrowserFrameLayout.getHeaderView(frameLayout).layout(BrowserFrameLayout.getHeaderView(frameLayout).getLeft(),
                    BrowserFrameLayout.getHeaderView(frameLayout).getTop() - offset,
                    BrowserFrameLayout.getHeaderView(frameLayout).getRight(),
                    BrowserFrameLayout.getHeaderView(frameLayout).getBottom() - offset);
        }

        // For example, container height 800, content top 780 and value 50 cap the move at 20, so
        // the top lands at 800.
        if (BrowserFrameLayout.getContentView(frameLayout).getTop() < frameLayout.getBottom()) {
            if (value > BrowserFrameLayout.getContainerHeight(frameLayout) - BrowserFrameLayout.getContentView(frameLayout).getTop()) {
                value = BrowserFrameLayout.getContainerHeight(frameLayout) - BrowserFrameLayout.getContentView(frameLayout).getTop();
            }

            BrowserFrameLayout.getContentView(frameLayout).layout(BrowserFrameLayout.getContentView(frameLayout).getLeft(),
                    BrowserFrameLayout.getContentView(frameLayout).getTop() + value,
                    BrowserFrameLayout.getContentView(frameLayout).getRight(),
                    value + BrowserFrameLayout.getContentView(frameLayout).getBottom());
        }
    }
}
