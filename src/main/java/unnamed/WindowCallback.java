/*
 * Listener contract for the window list; every call except onNewWindow carries the window id.
 */
package unnamed;

/**
 * Window actions taken in the multi-window list. Windows are named by their unique window id.
 */
public interface WindowCallback {

    void onNewWindow();

    void onWindowClosed(String windowId);

    void onWindowSelected(String windowId);
}
