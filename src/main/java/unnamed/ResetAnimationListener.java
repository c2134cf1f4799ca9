/*
 * At the end of an animation, this listener starts the layout's scale-down animation unless the
 * layout's scale flag is set. It hands that animation the layout's refresh animation listener.
 */
package unnamed;

import android.view.animation.Animation;

import com.veldeza.widget.swiperefresh.SwipeRefreshLayout;

public class ResetAnimationListener implements Animation.AnimationListener {

	final SwipeRefreshLayout refreshLayout;

	public ResetAnimationListener(SwipeRefreshLayout layout) {
		this.refreshLayout=layout;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		if (!SwipeRefreshLayout.isScale(refreshLayout)) {
			SwipeRefreshLayout.startScaleDownAnimation(refreshLayout, SwipeRefreshLayout.getRefreshAnimationListener(refreshLayout));
		} 
	}

	public void onAnimationRepeat(Animation animation) {
		// Do nothing
	}
}
