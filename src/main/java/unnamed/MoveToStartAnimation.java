/*
 * Animation that drives SwipeRefreshLayout.moveToStart for one layout. The frame's Transformation
 * is left untouched, so all visible change comes from the layout itself.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.veldeza.widget.swiperefresh.SwipeRefreshLayout;

public class MoveToStartAnimation extends Animation {

	final SwipeRefreshLayout refreshLayout;

	public MoveToStartAnimation(SwipeRefreshLayout layout) {
		this.refreshLayout=layout;
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
		// Each frame passes the interpolated time to moveToStart.
		SwipeRefreshLayout.moveToStart(refreshLayout, interpolatedTime);
	}

}
