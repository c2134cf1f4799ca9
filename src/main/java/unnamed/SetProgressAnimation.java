/*
 * Animation that sets the layout's animation progress equal to the interpolated time, so it grows
 * from 0 to 1; ReverseProgressAnimation does the opposite.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.veldeza.widget.swiperefresh.SwipeRefreshLayout;

public class SetProgressAnimation extends Animation {

	final SwipeRefreshLayout refreshLayout;

	public SetProgressAnimation(SwipeRefreshLayout layout) {
		this.refreshLayout=layout;
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
		SwipeRefreshLayout.setAnimationProgress(refreshLayout, interpolatedTime);
	}

}
