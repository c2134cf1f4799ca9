package unnamed;

import android.widget.ListView;

/**
 * Told by ListDragHelper which rows were swiped away.
 */
public interface ListDeleteListener {
    boolean canRemove(int position);

    void onItemsRemoved(ListView list, int[] reverseSortedPositions);
}
