package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.veldeza.widget.swiperefresh.SwipeRefreshLayout;

public class ScaleDownAnimation extends Animation {

	final SwipeRefreshLayout refreshLayout;

	public ScaleDownAnimation(SwipeRefreshLayout layout) {
		this.refreshLayout=layout;
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
		// Each frame passes the interpolated time to moveToStart; this class sets no scale itself.
		SwipeRefreshLayout.moveToStart(refreshLayout, interpolatedTime);
	}

}
