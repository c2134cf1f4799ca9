/*
 * Builds a paged main menu. addItem collects items, and updateLayout splits them into pages of
 * eight, each a themed GridView with its own adapter. The pages list is shared with
 * MenuPagerAdapter, which shows one grid per ViewPager page, while the indicator follows the
 * pager. Show and hide slide the menu container vertically by its measured height over 200 ms.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.veldeza.browser.R;

import java.util.ArrayList;

public class MenuPanel extends BaseMenuPanel {
    private ArrayList menuItems = null;
    private int currentPage = 1;
    MenuPagerAdapter pagerAdapter = null;
    ViewPagerHost indicator = null;
    ArrayList pages;

    /**
     * The pages list and the adapter are created before the pager is given the adapter, so the
     * pager's first getCount sees an empty list rather than null.
     */
    public MenuPanel(FrameLayout parent, ContextMenuHost host, int width, int height) {
        super(parent, host, width, height);

        View v = createContentView();

        this.pages = new ArrayList();
        this.pagerAdapter = new MenuPagerAdapter(this);
        this.menuItems = new ArrayList();

        ViewPager pager = (ViewPager) v.findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);

        indicator = (ViewPagerHost) v.findViewById(R.id.indicator);
        indicator.setViewPager(pager);

        setContentView(v);
    }

    private void rebuildPages() {
        this.pages.clear();
        int itemsPerPage = 8;
        // Rounds up to whole pages; for example, 17 items give 17/8 = 2 with remainder 1, so 3
        // pages, 16 items give 2, and 0 items give 0.
        int pageCount = menuItems.size() % itemsPerPage == 0 ? menuItems.size() / itemsPerPage : menuItems.size() / itemsPerPage + 1;

        for (int i = 0; i < pageCount; ++i) {
            MenuPage page = new MenuPage(this);
            page.gridView = (GridView) View.inflate(context, R.layout.main_menu_view, null);
            page.adapter = new MenuGridAdapter(this);

            for (int j = 0; j < itemsPerPage; ++j) {
                int itemIndex = i * itemsPerPage + j;
                // The last page may be only partly filled; for example, with 17 items page 2 gets
                // only index 16.
                if (itemIndex < menuItems.size()) page.adapter.add(menuItems.get(itemIndex));
            }

            page.gridView.setAdapter(page.adapter);
            super.addGridView(page.gridView);
            this.pages.add(page);
        }

        // The adapter and the indicator are refreshed only after all pages exist, so the pager
        // reads the final count.
        this.pagerAdapter.notifyDataSetChanged();
        this.indicator.update();
    }

    /**
     * Linear search that returns the first item with the given id, or null if none matches.
     */
    public MenuItem findItem(int id) {
        MenuItem item;
        int i = 0;

        while (true) {
            if (i >= this.menuItems.size()) {
                item = null;
                break;
            }

            item = ((MenuItem) this.menuItems.get(i));
            if (item.getId() == id) {
                break;
            } else {
                ++i;
            }
        }
        return item;
    }

    /**
     * Only appends the item. No page shows it until updateLayout rebuilds the pages.
     */
    @Override
    public MenuItem addItem(CharSequence title, Drawable icon, int id) {
        MenuItem item = new MenuItemImpl();
        item.setTitle(title);
        item.setIcon(icon);
        item.setId(id);

        this.menuItems.add(item);
        return item;
    }

    @Override
    public void updateLayout(int width, int height, int flags) {
        // Pages are rebuilt before the base layout runs, so the base class already has the new
        // grid views.
        this.rebuildPages();
        super.updateLayout(width, height, flags);
    }

    @Override
    protected void configureItemView(View view, int position) {
        ThemeManager.getInstance().getTheme().applyFilter(view);
    }

    @Override
    protected View getBackgroundView() {
        return ThemeManager.getInstance().createMainMenuItem(null);
    }

    @Override
    protected View createContentView() {
        return ThemeManager.getInstance().createMainMenuContainer();
    }

    @Override
    protected Animation createShowAnimation() {
        FrameLayout container = super.getContainer();
        // Starts a full container height below its place and slides up to 0; for example, height
        // 600 moves from +600 to 0 in 200 ms.
        TranslateAnimation anim = new TranslateAnimation(0, 0, container.getMeasuredHeight(), 0);
        anim.setDuration(200);
        return anim;
    }

    @Override
    protected Animation createHideAnimation() {
        FrameLayout container = super.getContainer();
        // The reverse of the show animation: it moves from 0 down by the measured height.
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, container.getMeasuredHeight());
        anim.setDuration(200);
        return anim;
    }

    /**
     * Clears the base view list, the items and the pages together.
     */
    @Override
    public void reset() {
        super.views.clear();
        this.menuItems.clear();
        this.pages.clear();
    }
}
