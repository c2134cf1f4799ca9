/*
 * Contract for a page-showing tab. The controller asks it for its URL and icon, drives loading,
 * progress and reload, and forwards key and motion events to it.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;

public interface BrowserTab extends TabView {

	String getUrl();

	void reload();

	boolean handleUrl(String url);

	void setProgress(int progress);

	void setIcon(Drawable iconDrawable);

	void onPause();

	void stopLoading();

	boolean isLoading();

	void setUrl(String url);

	boolean onKeyEvent(int keyCode, KeyEvent event);

	boolean onMotionEvent(MotionEvent event);

	Drawable getIcon();

}
