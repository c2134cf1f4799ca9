/*
 * Lays out a header view and a content view as children 0 and 1 and moves them by offsetting their
 * tops. The moves happen directly through moveTo and setPosition, or through ValueAnimators whose
 * update and end listeners do the moving and the state changes. A click on the arrow toggles
 * between open and closed, and the drawable level marks which. Opening is refused when sliding is
 * turned off or the layout is already open. The static helpers give those listener classes access
 * to the package-private fields and the two children.
 */
package com.veldeza.browser;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import unnamed.HideEndListener;
import unnamed.MoveUpdateListener;
import unnamed.OffsetUpdateListener;
import unnamed.ResetStateListener;
import unnamed.ShowEndListener;
import unnamed.SlideBackUpdateListener;
import unnamed.SlideUpUpdateListener;
import unnamed.ToggleClickListener;
import unnamed.ViewSelectedListener;
import unnamed.ViewSelectionListener;

/**
 * A frame with a header (first child) over a content view (second child) and an arrow that
 * slides them apart: the header goes up, the content down (state 2), and back (state 0).
 */
public class BrowserFrameLayout extends FrameLayout {
    /** 0 shown, 2 slid open. */
    public int state = 0;
    /** The view that scrolls inside the content, as chosen through selectScrollView. */
    public View scrollView = null;

    ImageView arrowView = null;
    /**
     * Cleared through setSlidable to stop expand; sliding back is unaffected.
     */
    boolean slidable = true;
    /** Set to 1 by the first moveTo and never reset, so it stays nonzero after any move. */
    int dragState = 0;
    final ViewSelectionListener selectionListener = new ViewSelectedListener(this);

    public BrowserFrameLayout(Context context) {
        super(context);
    }

    public BrowserFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The arrow toggles the slide; its drawable level is 0 while closed. */
    public void setArrowView(ImageView arrow) {
        arrowView = arrow;
        // The arrow must be set before setState or expand runs, since both change its drawable
        // level.
        arrow.setOnClickListener(new ToggleClickListener(this));
    }

    /** Takes view as the scrolling view when it is a WebView or a list. */
    public boolean selectScrollView(View view) {
        return selectionListener.onViewSelected(view);
    }

    /** 2 slides open, any other state slides back. */
    public void setState(int newState) {
        if (newState == 2) {
            expand(this);
        } else if (state != 0) {
            // Runs from 0 to the full height; the arrow level goes back to 0 before the animation
            // starts.
            ValueAnimator a = ValueAnimator.ofInt(0, getHeight());
            a.addUpdateListener(new SlideBackUpdateListener(this));
            a.addListener(new ShowEndListener(this));
            a.addListener(new ResetStateListener(this));
            arrowView.getDrawable().setLevel(0);
            a.start();
        }
    }

    /** Animates the content to top y. */
    public void animateTo(int y) {
        // Starts from the content's current top, so a position left by moveTo carries on from
        // there.
        ValueAnimator a = ValueAnimator.ofInt(getContentView(this).getTop(), y);
        a.addUpdateListener(new MoveUpdateListener(this));
        a.addListener(new ResetStateListener(this));
        a.start();
    }

    /** Animates the header to top y. */
    public void animateHeaderTo(int y) {
        ValueAnimator a = ValueAnimator.ofInt(getHeaderView(this).getTop(), y);
        a.addUpdateListener(new OffsetUpdateListener(this));
        a.start();
    }

    public static void expand(BrowserFrameLayout l) {
        if (!l.slidable || l.state == 2) {
            return;
        }
        ValueAnimator a = ValueAnimator.ofInt(0, l.getHeight());
        a.addUpdateListener(new SlideUpUpdateListener(l));
        a.addListener(new HideEndListener(l));
        l.arrowView.getDrawable().setLevel(1);
        a.start();
    }

    public static ImageView getArrowView(BrowserFrameLayout l) {
        return l.arrowView;
    }

    public static int getContainerHeight(BrowserFrameLayout l) {
        return l.getHeight();
    }

    public static View getHeaderView(BrowserFrameLayout l) {
        return l.getChildAt(0);
    }

    public static View getContentView(BrowserFrameLayout l) {
        return l.getChildAt(1);
    }

    public static int getDragState(BrowserFrameLayout l) {
        return l.dragState;
    }

    /** The layout answers setState itself. */
    public static BrowserFrameLayout getMenuController(BrowserFrameLayout l) {
        return l;
    }

    public static void moveTo(BrowserFrameLayout l, int y) {
        View content = getContentView(l);
        l.dragState = 1;
        // Offsets by the difference so the top lands on y: a top of 100 and y of 300 moves the
        // view down 200. This is not a layout change, so the next layout pass places the view by
        // its layout params again.
        content.offsetTopAndBottom(y - content.getTop());
    }

    public static void setPosition(BrowserFrameLayout l, int y) {
        View header = getHeaderView(l);
        // Same offset rule as moveTo, applied to the header, and it leaves dragState alone.
        header.offsetTopAndBottom(y - header.getTop());
    }

    public static void setSlidable(BrowserFrameLayout l, boolean slidable) {
        l.slidable = slidable;
    }
}
