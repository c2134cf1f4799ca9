package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;
import com.veldeza.browser.controllers.HomeBrowserController;

/**
 * Home-grid tiles over HOME_URI rows. Each view is tagged with its QuickAccessItem; the icon is
 * the saved favicon, else a letter tile.
 */
public class HomeGridAdapter extends CursorAdapter {

    final HomeBrowserController controller;

    public HomeGridAdapter(HomeBrowserController controller, BrowserActivity activity, Cursor c,
            int flags) {
        super(activity, c, flags);
        this.controller = controller;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return ThemeManager.getInstance().createHomeViewItem();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        QuickAccessItem item = new QuickAccessItem(controller);
        item.url = cursor.getString(cursor.getColumnIndex("url"));
        item.title = cursor.getString(cursor.getColumnIndex("title"));
        item.path = cursor.getString(cursor.getColumnIndex("path"));
        view.setTag(item);

        ((TextView) view.findViewById(R.id.item_text)).setText(item.title);
        ImageView icon = (ImageView) view.findViewById(R.id.item_icon);
        Bitmap bitmap = ImageLoader.getInstance().loadBitmap(
                FavIconHelper.getInstance().getIconPath(item.url));
        if (bitmap != null) {
            icon.setImageBitmap(bitmap);
        } else if (!TextUtils.isEmpty(item.title) && !TextUtils.isEmpty(item.url)) {
            HomeBrowserController.drawIcon(controller, icon, item);
        } else {
            icon.setImageResource(R.drawable.ic_fav_default);
        }
    }
}
