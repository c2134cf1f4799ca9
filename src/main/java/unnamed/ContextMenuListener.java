/*
 * ContextMenuHost that is asked to populate a ContextMenuDialog for a sender view and its menu
 * info.
 */
package unnamed;

import android.view.ContextMenu;
import android.view.View;

public interface ContextMenuListener extends ContextMenuHost
{
  public boolean onCreateContextMenu(ContextMenuDialog dialog, View sender, ContextMenu.ContextMenuInfo menuInfo);
}
