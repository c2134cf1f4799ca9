/*
 * Menu listener that maps item ids: 0 shows bookmarks, 2 goes forward, and any other id is
 * ignored.
 */
package unnamed;

import com.veldeza.browser.BrowserActivity;

public class NavigationListener implements MenuListener {

	final BrowserActivity activity;

	public NavigationListener(BrowserActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(int itemId) {
		if (itemId == 0) {
			activity.showBookmarks();
		} else if(itemId == 1){
			// the middle item does nothing
		} else if(itemId == 2){
			activity.goForward();
		}
	}
}
