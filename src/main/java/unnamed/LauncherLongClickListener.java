package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.veldeza.browser.controllers.LauncherBrowserController;
import com.veldeza.widget.DragableGridView;

/**
 * Long-press on a launcher cell: puts the grid into edit (drag) state 11, where cells can be
 * moved and Back leaves.
 */
public class LauncherLongClickListener implements AdapterView.OnItemLongClickListener {

    final LauncherBrowserController controller;

    public LauncherLongClickListener(LauncherBrowserController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        if (controller.gridView.getState() == DragableGridView.STATE_IDLE) {
            controller.gridView.setState(DragableGridView.STATE_DRAG_START);
        }
        return true;
    }
}
