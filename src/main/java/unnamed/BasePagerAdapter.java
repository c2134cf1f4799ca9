package unnamed;

import android.support.v4.view.PagerAdapter;

/**
 * Base of the pager adapters; subclasses supply getCount, instantiateItem, destroyItem and
 * isViewFromObject.
 */
public abstract class BasePagerAdapter extends PagerAdapter {
}
