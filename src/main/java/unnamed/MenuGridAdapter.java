package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldeza.browser.R;

/**
 * Holds a panel's MenuItems. Rows come from the panel's row factory; each row shows the item's
 * title and icon, carries the item as its tag (the themes read it) and is then handed to the
 * panel's row hook.
 */
public class MenuGridAdapter extends ArrayAdapter {
    final BaseMenuPanel panel;

    public MenuGridAdapter(BaseMenuPanel panel) {
        super(panel.context, 0);
        this.panel = panel;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : panel.getBackgroundView();
        MenuItem item = (MenuItem) getItem(position);
        TextView title = (TextView) v.findViewById(R.id.menu_item_title);
        if (title != null) title.setText(item.getTitle());
        ImageView icon = (ImageView) v.findViewById(R.id.menu_item_icon);
        if (icon != null) icon.setImageDrawable(item.getIcon());
        v.setTag(item);
        // A recycled row may carry an earlier theme.
        ThemeManager.getInstance().applyTheme(v);
        panel.configureItemView(v, position);
        return v;
    }
}
