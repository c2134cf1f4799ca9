/*
 * Feeds a MenuPanel's pages to a ViewPager. The page count comes from the panel's pages list, and
 * each position shows that page's prebuilt grid view, which is added to the container on
 * instantiate and removed on destroy.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

class MenuPagerAdapter extends PagerAdapter {
    final MenuPanel menu;

    MenuPagerAdapter(MenuPanel menuPanel) {
        menu = (menuPanel);
    }

    public int getCount() {
        return menu.pages.size();
    }

    public Object instantiateItem(ViewGroup container, int position) {
        GridView gridView = ((MenuPage) menu.pages.get(position)).gridView;
        container.addView(gridView);
        return gridView;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((MenuPage) menu.pages.get(position)).gridView);
    }

    /**
     * The grid view itself is the key returned by instantiateItem, so an identity check is enough.
     */
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
