package unnamed;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Lets a ListView row be swiped sideways out of the list. A row moved more than half the list
 * width, or flung sideways, slides out and is reported to the ListDeleteListener; any other swipe
 * slides back. Swiping is off while the list scrolls (see getScrollListener).
 */
public class ListDragHelper implements View.OnTouchListener {
    private final ListView list;
    private final ListDeleteListener callback;
    private final int slop;
    private final int minFlingVelocity;
    private final long animationTime;
    private boolean paused;
    private float downX;
    private float downY;
    private int downPosition = AbsListView.INVALID_POSITION;
    private View downView;
    private boolean swiping;
    private VelocityTracker velocityTracker;

    public ListDragHelper(ListView list, ListDeleteListener callback) {
        this.list = list;
        this.callback = callback;
        ViewConfiguration vc = ViewConfiguration.get(list.getContext());
        slop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        animationTime = list.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    /** Pauses swiping while the list is being scrolled. */
    public AbsListView.OnScrollListener getScrollListener() {
        return new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                paused = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        };
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (paused) return false;
                int position = list.pointToPosition((int) event.getX(), (int) event.getY());
                if (position != AbsListView.INVALID_POSITION && callback.canRemove(position)) {
                    downX = event.getX();
                    downY = event.getY();
                    downPosition = position;
                    downView = list.getChildAt(position - list.getFirstVisiblePosition());
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                }
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null || paused || downView == null) break;
                velocityTracker.addMovement(event);
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (!swiping && Math.abs(dx) > slop && Math.abs(dy) < Math.abs(dx) / 2) {
                    swiping = true;
                    list.requestDisallowInterceptTouchEvent(true);
                    // Stops the list's own click and scroll handling for this gesture.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    list.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    downView.setTranslationX(dx);
                    downView.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(dx) / list.getWidth())));
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) break;
                boolean wasSwiping = swiping;
                if (swiping) {
                    float dx = event.getX() - downX;
                    velocityTracker.addMovement(event);
                    velocityTracker.computeCurrentVelocity(1000);
                    float vx = velocityTracker.getXVelocity();
                    float vy = velocityTracker.getYVelocity();
                    boolean dismiss = Math.abs(dx) > list.getWidth() / 2
                            || (Math.abs(vx) >= minFlingVelocity && Math.abs(vy) < Math.abs(vx) && (vx < 0) == (dx < 0));
                    if (dismiss) {
                        slideOut(downView, downPosition, dx < 0 ? -list.getWidth() : list.getWidth());
                    } else {
                        downView.animate().translationX(0).alpha(1f).setDuration(animationTime);
                    }
                }
                resetGesture();
                return wasSwiping;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null) break;
                if (swiping && downView != null) downView.animate().translationX(0).alpha(1f).setDuration(animationTime);
                resetGesture();
                break;
            }
        }
        return false;
    }

    private void resetGesture() {
        velocityTracker.recycle();
        velocityTracker = null;
        swiping = false;
        downView = null;
        downPosition = AbsListView.INVALID_POSITION;
    }

    /** Slides the row out, reports it removed, and restores the row view for reuse. */
    private void slideOut(final View row, final int position, int toX) {
        row.animate().translationX(toX).alpha(0f).setDuration(animationTime).withEndAction(new Runnable() {
            public void run() {
                callback.onItemsRemoved(list, new int[]{position});
                row.setTranslationX(0);
                row.setAlpha(1f);
            }
        });
    }
}
