/*
 * Animation that runs the layout's animation progress backward: at interpolated time t it sets 1 −
 * t, so 0.25 gives 0.75, ending at 0.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.veldeza.widget.swiperefresh.SwipeRefreshLayout;

public class ReverseProgressAnimation extends Animation {

	final SwipeRefreshLayout refreshLayout;

	public ReverseProgressAnimation(SwipeRefreshLayout layout) {
		this.refreshLayout=layout;
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
		SwipeRefreshLayout.setAnimationProgress(refreshLayout, 1.0f - interpolatedTime);
	}

}
