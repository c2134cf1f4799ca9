/*
 * Animation that scales the layout's progress down from its starting scale to 0 while moving it
 * back toward the start.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.veldeza.widget.swiperefresh.SwipeRefreshLayout;

public class ShrinkAnimation extends Animation {

	final SwipeRefreshLayout refreshLayout;

	public ShrinkAnimation(SwipeRefreshLayout layout) {
		this.refreshLayout=layout;
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
		// The scale falls linearly as s(1 − t): with a starting scale of 0.8, t 0.5 gives 0.4 and
		// t 1 gives 0.
		final float scale = SwipeRefreshLayout.getStartingScale(refreshLayout) + (-SwipeRefreshLayout.getStartingScale(refreshLayout) * interpolatedTime);
		SwipeRefreshLayout.setAnimationProgress(refreshLayout, scale);
		SwipeRefreshLayout.moveToStart(refreshLayout, interpolatedTime);
	}

}
