package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A menu or window-list entry. MenuItemImpl is its only implementation.
 */
public interface MenuItem {
    int getId();

    void setId(int id);

    CharSequence getTitle();

    void setTitle(CharSequence title);

    Drawable getIcon();

    void setIcon(Drawable icon);

    Object getTag();

    void setTag(Object tag);

    boolean isChecked();

    void setChecked(boolean checked);
}
