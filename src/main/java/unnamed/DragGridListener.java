/*
 * Callbacks for a DragableGridView drag, from start through moves to drop and the new child order.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

/**
 * Events of a DragableGridView. States: 10 idle, 11 drag started, 12 dragging, 13 dropped.
 */
public interface DragGridListener {
    /** The finger position (screen coordinates) while dragging. */
    void onDragScroll(float x, float y);

    /**
     * Reports a change between the state codes 10 to 13 listed above.
     */
    void onGridStateChanged(int oldState, int newState);

    /** The dragged child when it is dropped. */
    void onDragDrop(View view);

    /**
     * One entry per visible child: -1 keeps it at its index, otherwise its new child index.
     */
    void onOrderChanged(ArrayList orders);
}
