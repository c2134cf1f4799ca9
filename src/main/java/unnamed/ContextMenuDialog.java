/*
 * Context menu panel whose views come from the current theme. ThemeManager builds the content view
 * and the row background, and supplies the filter applied to each row.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.veldeza.browser.R;

public class ContextMenuDialog extends BaseMenuPanel {

	public ContextMenuDialog(FrameLayout parent, ContextMenuHost host, int width, int height) {
		super(parent, host, width, height);
		// The content view must contain context_menu_list_view; the list is registered before the
		// view is set as content.
		final View v = this.createContentView();
		final ListView lv = (ListView) v.findViewById(R.id.context_menu_list_view);
		setListView(lv);
		setContentView(v);
	}

	protected void configureItemView(View view, int position) {
		// Runs for each row as it is bound (MenuGridAdapter.getView); the current theme is reapplied.
		ThemeManager.getInstance().getTheme().applyFilter(view);
	}

	protected View getBackgroundView() {
		return ThemeManager.getInstance().createContextMenuItem();
	}

	protected View createContentView() {
		return ThemeManager.getInstance().createContextMenuView(context);
	}
}
