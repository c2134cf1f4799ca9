/*
 * Turns a GridView into a reorderable grid driven by a small state machine. A long press, caught
 * by a listener installed in the constructor, calls startDrag, which marks the cell and moves to
 * drag started. onTouchEvent then moves the cell with the finger and, on release or cancel, calls
 * drop. drop restores the cell, reports to the DragGridListener and leaves the grid in the dropped
 * state. Every state change goes through setState, which tells the listener and clears the drag
 * when the state returns to idle. Positions handed to the listener are child indexes counted from
 * the first visible cell, not adapter positions.
 */
package com.veldeza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

import unnamed.DragGridListener;

/**
 * A GridView whose cells can be dragged after a long press. States: 10 idle, 11 drag started
 * (long press), 12 dragging (finger moved), 13 dropped. While dragging the cell follows the finger
 * and the finger position is reported with onDragScroll. On release the listener gets
 * onDragDrop(cell) and, when the cell was dropped on another cell, onOrderChanged.
 */
public class DragableGridView extends GridView {
    public static final int STATE_IDLE = 10;
    public static final int STATE_DRAG_START = 11;
    public static final int STATE_DRAGGING = 12;
    public static final int STATE_DROP = 13;

    /**
     * Public and writable: assigning it directly skips the listener and the drag cleanup that
     * setState performs.
     */
    public int state = STATE_IDLE;
    private DragGridListener listener;
    private AdapterView.OnItemLongClickListener longClickListener;
    /**
     * Adapter position of the dragged cell; INVALID_POSITION whenever no drag is active.
     */
    private int dragPosition = INVALID_POSITION;
    private float downX;
    private float downY;

    public DragableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The internal handler is installed through super once, and the overridden setter only
        // stores the caller's listener, so setting a listener never disables dragging; returning
        // true consumes the long press.
        super.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
                if (longClickListener != null) longClickListener.onItemLongClick(parent, view, position, id);
                startDrag(position);
                return true;
            }
        });
    }

    public void setGridViewSateListener(DragGridListener listener) {
        this.listener = listener;
    }

    /** The given listener runs on a long press, before the drag starts. */
    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener l) {
        longClickListener = l;
    }

    public int getState() {
        return state;
    }

    public void setState(int newState) {
        int old = state;
        state = newState;
        if (newState == STATE_IDLE) endDrag();
        if (listener != null) listener.onGridStateChanged(old, newState);
    }

    private void startDrag(int position) {
        dragPosition = position;
        View v = getDragView();
        if (v != null) v.setAlpha(0.7f);
        // Stops a scrolling parent from taking over the move events of the drag.
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        setState(STATE_DRAG_START);
    }

    private View getDragView() {
        if (dragPosition == INVALID_POSITION) return null;
        // Adapter position minus first visible position gives the child index; a cell scrolled out
        // of view yields null, which every caller checks.
        return getChildAt(dragPosition - getFirstVisiblePosition());
    }

    private void endDrag() {
        View v = getDragView();
        if (v != null) {
            v.setTranslationX(0);
            v.setTranslationY(0);
            v.setAlpha(1f);
        }
        dragPosition = INVALID_POSITION;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The press point is recorded on both touch paths, so the later translation starts from
        // where the finger went down whichever method saw the down.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        // Outside an active drag, the grid scrolls and clicks as usual.
        if (dragPosition == INVALID_POSITION || (state != STATE_DRAG_START && state != STATE_DRAGGING)) {
            return super.onTouchEvent(ev);
        }
        View v = getDragView();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (v != null) {
                    // The cell moves with the finger relative to the press point: down at (100,
                    // 200) and now at (130, 180) gives a translation of (30, -20).
                    v.setTranslationX(ev.getX() - downX);
                    v.setTranslationY(ev.getY() - downY);
                }
                if (state != STATE_DRAGGING) setState(STATE_DRAGGING);
                if (listener != null) listener.onDragScroll(ev.getRawX(), ev.getRawY());
                break;
            case MotionEvent.ACTION_UP:
                // pointToPosition gives INVALID_POSITION when the finger is not over a cell, which
                // drop treats as no reorder.
                drop(v, pointToPosition((int) ev.getX(), (int) ev.getY()));
                break;
            case MotionEvent.ACTION_CANCEL:
                drop(v, INVALID_POSITION);
                break;
        }
        return true;
    }

    /** Reports the drop and, when the cell lands on another visible cell, the new order. */
    private void drop(View v, int target) {
        // Both indexes are computed before endDrag, because endDrag resets dragPosition.
        int from = dragPosition - getFirstVisiblePosition();
        int to = target - getFirstVisiblePosition();
        endDrag();
        if (listener != null) {
            listener.onDragDrop(v);
            // Dropping on the cell's own place, off the cells, on a cancel or beyond the visible
            // children only reports onDragDrop.
            if (target != INVALID_POSITION && to != from && to >= 0 && to < getChildCount()) {
                listener.onOrderChanged(moveOrders(from, to, getChildCount()));
            }
        }
        setState(STATE_DROP);
    }

    /** The new index of each of count children after moving child from to index to (-1 = same). */
    private static ArrayList moveOrders(int from, int to, int count) {
        // Example with from 1, to 3 and 5 children: [-1, 3, 1, 2, -1]. The moved child goes to 3,
        // the children in between shift back by one, and the children outside the range keep their
        // places.
        ArrayList orders = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            int n = i;
            if (i == from) n = to;
            else if (from < to && i > from && i <= to) n = i - 1;
            else if (from > to && i >= to && i < from) n = i + 1;
            orders.add(n == i ? -1 : n);
        }
        return orders;
    }
}
