/*
 * Draws a row of dots for a ViewPager's pages. setViewPager and update read the page count and
 * current page from the pager, and onPageSelected moves the highlight afterwards. The dots are 3dp
 * in radius with centres four radii apart, centred horizontally, and nothing is drawn for fewer
 * than two pages.
 */
package com.veldeza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ViewPagerHost;

/**
 * Draws one dot per page of a ViewPager, the current page's dot darker. It is the R.id.indicator
 * view of main_menu_container.
 */
public class PageIndicator extends View implements ViewPagerHost {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager pager;
    private int count;
    private int current;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * context.getResources().getDisplayMetrics().density;
    }

    /** Follows the pager's pages; the pager's only page-change listener becomes this view. */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Replaces any page-change listener already set on the pager.
        pager.setOnPageChangeListener(this);
        update();
    }

    /** Re-reads the page count, e.g. after the pages were rebuilt. */
    public void update() {
        count = pager != null && pager.getAdapter() != null ? pager.getAdapter().getCount() : 0;
        // Clamps the current page to the last page, and to 0 when there are no pages, so a stale
        // index never points past the dots.
        current = pager != null ? Math.min(pager.getCurrentItem(), Math.max(count - 1, 0)) : 0;
        invalidate();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height is two dot diameters plus vertical padding.
        int h = (int) (radius * 4) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count < 2) return;
        float gap = radius * 4;
        // Centres the row: with radius 3, 3 pages and width 100, the gap is 12 and the dots fall
        // at 38, 50 and 62.
        float x = (getWidth() - gap * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // Same grey for every dot; only the alpha differs, opaque for the current page and
            // mostly transparent for the rest.
            paint.setColor(i == current ? 0xFF808080 : 0x40808080);
            canvas.drawCircle(x + i * gap, y, radius, paint);
        }
    }
}
