/*
 * Callback through which menu panels pass the chosen item and its context info back to their
 * owner.
 */
package unnamed;

import android.view.ContextMenu;

/**
 * Receives the item chosen in a menu panel (main menu, page menu, window list, long-press menus).
 */
public interface ContextMenuHost {

    void onContextMenuItemSelected(MenuItem item, ContextMenu.ContextMenuInfo menuInfo);
}
