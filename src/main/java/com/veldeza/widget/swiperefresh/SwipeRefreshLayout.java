/*
 * Runs the pull-to-refresh gesture over a single content child. onInterceptTouchEvent takes a
 * gesture only when the content under the finger cannot scroll up. onTouchEvent moves the circle
 * at half the finger's speed through moveSpinner, and on release finishSpinner either starts a
 * refresh or animates the circle back. The circle's top is tracked in currentTargetOffsetTop and
 * only changed through setTargetOffsetTopAndBottom, which also keeps it in sync with the view, and
 * onLayout places the circle at that value so a relayout keeps it where it is. The animation and
 * listener classes run against this object through the public static accessors and the public
 * fields from and originalOffsetTop.
 */
package com.veldeza.widget.swiperefresh;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import unnamed.DrawableHost;
import unnamed.MoveToStartAnimation;
import unnamed.RefreshAnimationListener;
import unnamed.ResetAnimationListener;
import unnamed.ReverseProgressAnimation;
import unnamed.ScrollToTargetAnimation;

/**
 * Holds one child. A downward pull that starts while the view under the finger cannot scroll up
 * brings a spinner circle down from the top; released far enough, it stays and the
 * OnRefreshListener is told, until setRefreshing(false). The animations live in package unnamed
 * and reach the state through the static accessors below.
 */
public class SwipeRefreshLayout extends ViewGroup {

    /** Told when a pull asks for a refresh. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final float DRAG_RATE = 0.5f;
    private static final int CIRCLE_DIAMETER_DP = 40;
    private static final int SPINNER_OFFSET_DP = 64;

    /** Top of the circle when hidden, and where an offset animation started. */
    public int originalOffsetTop;
    /**
     * Offset the current offset animation starts from; set by animateOffsetToCorrectPosition and
     * animateOffsetToStartPosition and read by moveToStart.
     */
    public int from;

    private OnRefreshListener listener;
    private boolean refreshing;
    /**
     * True only for a refresh started by a pull, false after setRefreshing(boolean); exposed to
     * the animation listener through shouldNotify.
     */
    private boolean notify;
    private boolean beingDragged;
    /** Scale mode (the circle grows instead of sliding) is never on; the animations still ask. */
    private boolean scale;
    private boolean usingCustomStart;
    private float startingScale;
    /**
     * Starts at -circleDiameter, so the hidden circle sits just above the top edge.
     */
    private int currentTargetOffsetTop;
    private float initialDownY;
    /**
     * Finger position at which the drag counts as starting; overscroll is measured from here.
     */
    private float initialMotionY;
    private final int touchSlop;
    private final int circleDiameter;
    private final float spinnerFinalOffset;
    private final ImageView circleView;
    private final DrawableHost progress;
    private final Animation.AnimationListener refreshAnimationListener;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        circleDiameter = (int) (CIRCLE_DIAMETER_DP * density);
        // The pull distance needed to trigger a refresh, e.g. 128 pixels at density 2.
        spinnerFinalOffset = SPINNER_OFFSET_DP * density;
        progress = new DrawableHost(0xFF4285F4, 2.5f * density);
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(0xFFFAFAFA);
        circleView = new ImageView(context);
        circleView.setBackgroundDrawable(circle);
        circleView.setImageDrawable(progress);
        circleView.setVisibility(View.GONE);
        // The circle is the first child; setTargetOffsetTopAndBottom later brings it to the front
        // so it is drawn over the content.
        addView(circleView);
        refreshAnimationListener = new RefreshAnimationListener(this);
        originalOffsetTop = currentTargetOffsetTop = -circleDiameter;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** setRefreshing(false) hides the spinner once the refresh is done; does not call the listener. */
    public void setRefreshing(boolean refreshing) {
        setRefreshing(refreshing, false);
    }

    private void setRefreshing(boolean refreshing, boolean notify) {
        // Repeating the current state does nothing, so calling setRefreshing(false) twice cannot
        // restart the scale-down.
        if (this.refreshing != refreshing) {
            this.notify = notify;
            this.refreshing = refreshing;
            if (refreshing) {
                // Starts ScrollToTargetAnimation from wherever the circle is now, e.g. from its
                // pulled position.
                animateOffsetToCorrectPosition(currentTargetOffsetTop, refreshAnimationListener);
            } else {
                startScaleDownAnimation(this, refreshAnimationListener);
            }
        }
    }

    /** Hides the spinner and puts the circle back at its start. */
    public void reset() {
        circleView.clearAnimation();
        progress.stop();
        circleView.setVisibility(View.GONE);
        // Offsets by the difference rather than setting a position, then re-reads the top so the
        // tracked offset matches the view.
        setTargetOffsetTopAndBottom(this, originalOffsetTop - currentTargetOffsetTop, true);
        currentTargetOffsetTop = circleView.getTop();
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            // The first child that is not the circle is the content; with no other child, touches
            // are ignored and nothing but the circle is laid out.
            if (getChildAt(i) != circleView) return getChildAt(i);
        }
        return null;
    }

    /** Whether v, or the view under (x, y) inside it, can still scroll up. */
    private static boolean canScrollUp(View v, float x, float y) {
        if (v.canScrollVertically(-1)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are checked from the last drawn down, so the visible view on top under the
            // point wins, and only that child's branch is followed. Its coordinates are shifted by
            // the parent's scroll and the child's position: y 300 in a group scrolled by 100, over
            // a child at top 250, gives 150.
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View c = g.getChildAt(i);
                float cx = x + g.getScrollX() - c.getLeft();
                float cy = y + g.getScrollY() - c.getTop();
                if (c.getVisibility() == View.VISIBLE && cx >= 0 && cy >= 0 && cx < c.getWidth() && cy < c.getHeight()) {
                    return canScrollUp(c, cx, cy);
                }
            }
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The inherited measure sets this layout's own size; the content is then forced to fill it
        // exactly, inside the padding.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View target = getTarget();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        circleView.measure(MeasureSpec.makeMeasureSpec(circleDiameter, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(circleDiameter, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        View target = getTarget();
        if (target != null) {
            target.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + target.getMeasuredWidth(),
                    getPaddingTop() + target.getMeasuredHeight());
        }
        circleView.layout(width / 2 - circleDiameter / 2, currentTargetOffsetTop,
                width / 2 + circleDiameter / 2, currentTargetOffsetTop + circleDiameter);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = getTarget();
        // Content that can still scroll up, or a refresh in progress, leaves the gesture to the
        // children.
        if (!isEnabled() || refreshing || target == null || canScrollUp(target, ev.getX() - target.getLeft(), ev.getY() - target.getTop())) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new press puts the circle back at its hidden position before a pull is
                // tracked.
                setTargetOffsetTopAndBottom(this, originalOffsetTop - circleView.getTop(), true);
                beingDragged = false;
                initialDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    private void startDragIfPulled(float y) {
        if (y - initialDownY > touchSlop && !beingDragged) {
            // Starting the measure at the slop point keeps the circle from jumping: slop 8, down
            // at 100 and the finger at 120 gives an overscroll of (120 - 108) * 0.5 = 6.
            initialMotionY = initialDownY + touchSlop;
            beingDragged = true;
            // The arrow stays partly transparent until the pull passes the trigger distance.
            progress.setAlpha(76);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) return false;
        // Computed before the switch so UP and CANCEL use the final finger position.
        float overscrollTop = (ev.getY() - initialMotionY) * DRAG_RATE;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                beingDragged = false;
                initialDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                overscrollTop = (ev.getY() - initialMotionY) * DRAG_RATE;
                if (beingDragged && overscrollTop > 0) moveSpinner(overscrollTop);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    finishSpinner(overscrollTop);
                }
                // Returning false on release ends this layout's handling of the gesture; true for
                // the other events keeps the moves coming.
                return false;
        }
        return true;
    }

    private void moveSpinner(float overscrollTop) {
        // Drawing follows the pull: with a trigger distance of 128, a 64-pixel pull gives percent
        // 0.5, trim end 0.4 and rotation 0.25.
        float percent = Math.min(1f, overscrollTop / spinnerFinalOffset);
        progress.setArrowScale(percent);
        progress.setStartEndTrim(0f, 0.8f * percent);
        progress.setProgressRotation(0.5f * overscrollTop / spinnerFinalOffset);
        progress.setAlpha(overscrollTop > spinnerFinalOffset ? 255 : 76);
        if (circleView.getVisibility() != View.VISIBLE) circleView.setVisibility(View.VISIBLE);
        // The last refresh ended by scaling the circle down to nothing.
        setAnimationProgress(this, 1f);
        // The circle follows the pull but never travels more than twice the trigger distance below
        // its hidden position.
        int targetY = originalOffsetTop + (int) Math.min(overscrollTop, spinnerFinalOffset * 2);
        // The method moves by a delta, so the target position is converted relative to the current
        // top.
        setTargetOffsetTopAndBottom(this, targetY - currentTargetOffsetTop, true);
    }

    private void finishSpinner(float overscrollTop) {
        // Only a pull past the trigger distance starts a refresh, and it is flagged for
        // notification; a shorter pull sends the circle back.
        if (overscrollTop > spinnerFinalOffset) {
            setRefreshing(true, true);
        } else {
            refreshing = false;
            progress.setStartEndTrim(0f, 0f);
            animateOffsetToStartPosition(currentTargetOffsetTop, new ResetAnimationListener(this));
            progress.setArrowScale(0f);
        }
    }

    private void startCircleAnimation(Animation anim, long duration, Animation.AnimationListener l) {
        anim.setDuration(duration);
        anim.setAnimationListener(l);
        // Any animation already running on the circle is stopped first.
        circleView.clearAnimation();
        circleView.startAnimation(anim);
    }

    private void animateOffsetToCorrectPosition(int from, Animation.AnimationListener l) {
        this.from = from;
        Animation anim = new ScrollToTargetAnimation(this);
        anim.setInterpolator(new DecelerateInterpolator(2f));
        // Offset animations take 200 ms with a decelerating curve; the scale-down takes 150 ms.
        startCircleAnimation(anim, 200, l);
    }

    private void animateOffsetToStartPosition(int from, Animation.AnimationListener l) {
        this.from = from;
        Animation anim = new MoveToStartAnimation(this);
        anim.setInterpolator(new DecelerateInterpolator(2f));
        startCircleAnimation(anim, 200, l);
    }

    public static boolean isRefreshing(SwipeRefreshLayout l) {
        return l.refreshing;
    }

    public static DrawableHost getProgressDrawable(SwipeRefreshLayout l) {
        return l.progress;
    }

    public static boolean shouldNotify(SwipeRefreshLayout l) {
        return l.notify;
    }

    public static OnRefreshListener getRefreshListener(SwipeRefreshLayout l) {
        return l.listener;
    }

    public static void setCurrentTargetOffsetTop(SwipeRefreshLayout l, int top) {
        l.currentTargetOffsetTop = top;
    }

    public static View getCircleView(SwipeRefreshLayout l) {
        return l.circleView;
    }

    public static boolean isScale(SwipeRefreshLayout l) {
        return l.scale;
    }

    public static Animation.AnimationListener getRefreshAnimationListener(SwipeRefreshLayout l) {
        return l.refreshAnimationListener;
    }

    /** Scales the circle from its current size down to nothing, then tells the listener. */
    public static void startScaleDownAnimation(SwipeRefreshLayout l, Animation.AnimationListener listener) {
        l.startCircleAnimation(new ReverseProgressAnimation(l), 150, listener);
    }

    public static boolean isUsingCustomStart(SwipeRefreshLayout l) {
        return l.usingCustomStart;
    }

    public static float getSpinnerFinalOffset(SwipeRefreshLayout l) {
        return l.spinnerFinalOffset;
    }

    /** Moves the circle by offset pixels. */
    public static void setTargetOffsetTopAndBottom(SwipeRefreshLayout l, int offset, boolean requiresUpdate) {
        // Keeps the circle as the last child, so it draws over the content.
        if (l.getChildAt(l.getChildCount() - 1) != l.circleView) l.circleView.bringToFront();
        l.circleView.offsetTopAndBottom(offset);
        // Reads back the view's real top, so the tracked offset cannot drift from the circle.
        l.currentTargetOffsetTop = l.circleView.getTop();
        if (requiresUpdate) l.invalidate();
    }

    public static float getStartingScale(SwipeRefreshLayout l) {
        return l.startingScale;
    }

    /** Sets the circle's scale (0 to 1). */
    public static void setAnimationProgress(SwipeRefreshLayout l, float progress) {
        l.circleView.setScaleX(progress);
        l.circleView.setScaleY(progress);
    }

    /** Moves the circle from where the animation started toward its hidden start position. */
    public static void moveToStart(SwipeRefreshLayout l, float interpolatedTime) {
        // Linear from the start offset to the hidden offset: from 200 to -80 at time 0.5 gives 60.
        // The view is not invalidated here.
        int targetTop = l.from + (int) ((l.originalOffsetTop - l.from) * interpolatedTime);
        setTargetOffsetTopAndBottom(l, targetTop - l.circleView.getTop(), false);
    }
}
