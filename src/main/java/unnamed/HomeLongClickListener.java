package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;
import com.veldeza.browser.controllers.HomeBrowserController;

/**
 * Long-press on a home tile: selects it and opens its context menu (remove, send to desktop),
 * which HomeBrowserController fills and handles.
 */
public class HomeLongClickListener implements AdapterView.OnItemLongClickListener {

    final HomeBrowserController controller;

    public HomeLongClickListener(HomeBrowserController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        QuickAccessItem item = (QuickAccessItem) view.getTag();
        if (item == null) {
            return false;
        }
        controller.selectedItem = item;

        BrowserActivity activity = controller.getActivity();
        FrameLayout root = (FrameLayout) activity.findViewById(R.id.main_root);
        int width = (int) activity.getResources().getDimension(R.dimen.ctx_menu_width);
        ContextMenuDialog menu = new ContextMenuDialog(root, controller, width,
                WindowManager.LayoutParams.WRAP_CONTENT);
        controller.onCreateContextMenu(menu, view, null);
        menu.show(0, 0, Gravity.CENTER);
        return true;
    }
}
