/*
 * Animation that moves the refresh circle linearly from the layout's from offset to the spinner's
 * final offset, while the arrow scale falls from 1 to 0.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.veldeza.widget.swiperefresh.SwipeRefreshLayout;

public class ScrollToTargetAnimation extends Animation {

	final SwipeRefreshLayout refreshLayout;

	public ScrollToTargetAnimation(SwipeRefreshLayout layout) {
		this.refreshLayout=layout;
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
		int targetTop = 0;
		// Without a custom start, the target is the final offset less the absolute original top,
		// so 64 and -40 give 24; with a custom start it is the final offset itself.
		if (!SwipeRefreshLayout.isUsingCustomStart(refreshLayout)) {
			 targetTop = (int) (SwipeRefreshLayout.getSpinnerFinalOffset(refreshLayout) - Math.abs(refreshLayout.originalOffsetTop));
		} else {
			targetTop = (int) SwipeRefreshLayout.getSpinnerFinalOffset(refreshLayout);
		}                               	

		final int distance = targetTop - refreshLayout.from;
		final int targetTo = refreshLayout.from + (int) (distance * interpolatedTime);
		// The offset is the step from the circle's current top to the wanted position: from 0,
		// target 24 and t 0.5 give targetTo 12, and with the top at 8 the shift is 4.
		final int offset = targetTo - SwipeRefreshLayout.getCircleView(refreshLayout).getTop();

		SwipeRefreshLayout.setTargetOffsetTopAndBottom(refreshLayout, offset, false);
		SwipeRefreshLayout.getProgressDrawable(refreshLayout).setArrowScale(1f - interpolatedTime);
	}

}
