package unnamed;

import android.support.v4.view.ViewPager;

/**
 * A ViewPager page-change listener that can also be given a pager and told to update.
 */
public interface ViewPagerHost extends ViewPager.OnPageChangeListener {

	public abstract void setViewPager(ViewPager pager);

	public abstract void update();

}
