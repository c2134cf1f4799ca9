/*
 * Page ("more") menu panel whose layout and row background come from ThemeManager, with
 * BaseMenuPanel handling the host and the size.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.veldeza.browser.R;

/**
 * The page ("more") menu: a list popup with the pop_menu_* skin. Rows get the theme from
 * MenuGridAdapter.
 */
public class ContextMenuPanel extends BaseMenuPanel {

    public ContextMenuPanel(FrameLayout parent, ContextMenuHost host, int width, int height) {
        super(parent, host, width, height);
        // The content view is built first so that its list can be looked up by id and given to the
        // panel before the view is set.
        View v = createContentView();
        setListView((ListView) v.findViewById(R.id.pop_menu_list_view));
        setContentView(v);
    }

    @Override
    protected View getBackgroundView() {
        // Each row's background is a fresh pop menu item view from the theme, so the rows follow
        // the current theme.
        return ThemeManager.getInstance().createPopMenuItem();
    }

    @Override
    protected View createContentView() {
        return ThemeManager.getInstance().createPopMenuView();
    }
}
