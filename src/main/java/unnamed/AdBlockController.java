/*
 * Singleton entry point for ad-block actions: refresh posts a ReloadPageTask to the current
 * BrowserActivity's UI thread, notifyEvent hands an event id to EventBus, and refreshBookmarks
 * does nothing.
 */
package unnamed;

import com.veldeza.browser.BrowserActivity;

/**
 * Front for the app's events around ad blocking; events go out through EventBus.
 */
public class AdBlockController {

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
	 * Reloads the current tab.
	 */
	public void refresh() {
		BrowserActivity activity = BrowserActivity.getInstance();
		// With no current activity the reload is skipped silently.
		if (activity != null) {
			activity.runOnUiThread(new ReloadPageTask(activity));
		}
	}

	/**
	 * Called after the bookmark page listed bookmarks; nothing needs refreshing then.
	 */
	public void refreshBookmarks() {
	}

	public void notifyEvent(int eventId) {
		EventBus.getInstance().fireEvent(eventId);
	}
}
