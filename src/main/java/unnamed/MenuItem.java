package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A menu or window-list entry. MenuItemImpl is its only implementation. The id and the item id
 * are one field, and checked and selected are one state, so a checked toggle shows as selected.
 */
public interface MenuItem {
    int getId();

    void setId(int id);

    int getItemId();

    void setItemId(int id);

    CharSequence getTitle();

    void setTitle(CharSequence title);

    Drawable getIcon();

    void setIcon(Drawable icon);

    Object getTag();

    void setTag(Object tag);

    boolean isSelected();

    void setSelected(boolean selected);

    boolean isChecked();

    void setChecked(boolean checked);
}
