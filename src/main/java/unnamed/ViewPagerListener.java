package unnamed;

import android.support.v4.view.ViewPager;

/**
 * Page-change events of a ViewPager (r7 allows only one listener per pager).
 */
public interface ViewPagerListener extends ViewPager.OnPageChangeListener {
}
