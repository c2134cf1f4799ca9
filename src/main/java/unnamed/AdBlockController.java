package unnamed;

import com.veldeza.browser.BrowserActivity;

/**
 * Front for the app's events around ad blocking; events go out through EventBus.
 */
public class AdBlockController {

	/** Fired by BrowserWebViewClient when a page has finished loading. */
	public static final int EVENT_PAGE_FINISHED = 6;
	/** Fired when the bookmark page has listed bookmarks. */
	public static final int EVENT_BOOKMARKS_LOADED = 7;

	private static AdBlockController instance = null;

	private AdBlockController() {
	}

	public static AdBlockController getInstance() {
		if (instance == null) {
			instance = new AdBlockController();
		}
		return instance;
	}

	/**
	 * Reloads the current tab so that a changed blocking setting applies to it.
	 */
	public void refresh() {
		BrowserActivity activity = BrowserActivity.getInstance();
		if (activity != null) {
			activity.runOnUiThread(new ReloadPageTask(activity));
		}
	}

	public void refreshBookmarks() {
		notifyEvent(EVENT_BOOKMARKS_LOADED);
	}

	public void notifyEvent(int eventId) {
		EventBus.getInstance().fireEvent(eventId);
	}
}
