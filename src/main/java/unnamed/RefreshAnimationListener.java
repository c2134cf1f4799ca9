/*
 * Listener for the end of a SwipeRefreshLayout animation. If the layout is refreshing, it shows
 * and starts the progress drawable at full alpha and may notify the refresh listener; otherwise it
 * resets the layout.
 */
package unnamed;

import android.view.animation.Animation;

import com.veldeza.widget.swiperefresh.SwipeRefreshLayout;

public class RefreshAnimationListener implements Animation.AnimationListener {

	final SwipeRefreshLayout refreshLayout;

	public RefreshAnimationListener(SwipeRefreshLayout layout) {
		this.refreshLayout=layout;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		if (SwipeRefreshLayout.isRefreshing(refreshLayout)) {
			SwipeRefreshLayout.getProgressDrawable(refreshLayout).setAlpha(255);
			SwipeRefreshLayout.getProgressDrawable(refreshLayout).start();
			// onRefresh runs only when the layout's notify flag is set and a listener is
			// registered.
			if (SwipeRefreshLayout.shouldNotify(refreshLayout) && SwipeRefreshLayout.getRefreshListener(refreshLayout)!=null) {
				SwipeRefreshLayout.getRefreshListener(refreshLayout).onRefresh();
			}
		} else {
			refreshLayout.reset();
		}
		// In both branches the stored offset is resynced to the circle view's current top.
		SwipeRefreshLayout.setCurrentTargetOffsetTop(refreshLayout, SwipeRefreshLayout.getCircleView(refreshLayout).getTop());
	}

	public void onAnimationRepeat(Animation animation) {
		// Do nothing
	}

}
