/*
 * Handles swipe deletes in the window list. It allows every row to be removed, and for each given
 * position it takes the item from the adapter and reports its window id to the callback.
 */
package unnamed;

import android.util.Log;
import android.widget.ListView;

class WindowDeleteListener implements ListDeleteListener {
	
	WindowDeleteListener(MultiWindowPopup owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean canRemove(int position) {
		return true;
	}
	
	@Override
	public void onItemsRemoved(ListView list, int[] reverseSortedPositions) {
		Log.i("muti-win", "got reverseSortedPositions count" + reverseSortedPositions.length);
		for (int i : reverseSortedPositions) {
			MenuItemImpl item = (MenuItemImpl) owner.adapter.getItem(i);
			owner.adapter.remove(item);
			owner.callback.onWindowClosed((String) item.getTag());
		}
	}
	
	final MultiWindowPopup owner;
}
