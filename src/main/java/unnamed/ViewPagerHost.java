package unnamed;

import android.support.v4.view.ViewPager;

/**
 * A ViewPagerListener that can also be given a pager and told to update.
 */
public interface ViewPagerHost extends ViewPagerListener {

	public abstract void setViewPager(ViewPager pager);

	public abstract void update();

}
