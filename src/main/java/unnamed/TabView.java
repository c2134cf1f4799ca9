/*
 * Declares the calls a tab must answer; the three default methods give a url fallback and
 * do-nothing snapshot and long-press behaviour unless a tab overrides them.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * What the tab manager and the delegates ask of a tab. The original url is its url unless a tab
 * keeps another one.
 */
public interface TabView {

    String getPackageName();

    boolean canGoBack();

    boolean canGoForward();

    boolean canReload();

    boolean hasOptionsMenu();

    String getTitle();

    void onResume();

    void onShow();

    void onHide();

    void onDestroy();

    void onSharedPreferenceChanged(String key, SharedPreferences prefs);

    boolean shouldHandle(String url, SharedPreferences prefs);

    View getView();

    String getUrl();

    Drawable getIcon();

    void setIcon(Drawable icon);

    /**
     * Returns getUrl by default, so a tab that does not track a separate starting url reports the
     * same value for both.
     */
    default String getOriginalUrl() {
        return getUrl();
    }

    /** Saves an image of the page where FavIconHelper.getIconPath(url) points; web tabs only. */
    default void captureSnapshot() {
    }

    /** The long press on the menu button; tabs that have an action of their own override it. */
    default void handleMenuLongClick() {
    }
}
