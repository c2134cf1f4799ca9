/*
 * Shared helpers for UI tests that drive BrowserActivity through real view events under
 * Robolectric. start creates the activity and must run first, since every other helper reads the
 * field a. Each action (click, tapRow, long press) is followed by idle, so posted work and
 * animations finish before the test inspects views. Menu items are found by matching MenuItem ids
 * in adapter views, and the colour helpers read rendered text and background colours for
 * assertions.
 */
package com.veldeza.browser;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.MenuItem;

/** Starts the app and finds and taps the menus' views as a user would. */
abstract class UiTestBase {
    /**
     * Set by start; every helper that uses it needs start to have run first.
     */
    BrowserActivity a;

    void start() {
        a = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        idle();
    }

    /** Runs the looper 500 ms on, so layouts, animations and delayed posts are done. */
    void idle() {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Searches only under main_root, so a container counts as shown while it is attached there;
     * otherwise this gives null.
     */
    View shown(int containerId) {
        return a.findViewById(R.id.main_root).findViewById(containerId);
    }

    /** The cell of the shown main menu that holds the item with that id, or null. */
    View mainMenuCell(int itemId) {
        // Each pager page is a GridView; only pages the pager currently holds as children are
        // searched.
        ViewPager pager = (ViewPager) shown(R.id.pager);
        for (int p = 0; p < pager.getChildCount(); p++) {
            View cell = row((GridView) pager.getChildAt(p), itemId);
            if (cell != null) return cell;
        }
        return null;
    }

    /** The row of a menu list or grid (all rows shown) that holds the item with that id, or null. */
    static View row(AdapterView list, int itemId) {
        // Child index is compared with adapter position, which match only while the first visible
        // position is 0; hence the all-rows-shown precondition.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every adapter item must be a MenuItem, or the cast throws.
            if (((MenuItem) list.getItemAtPosition(i)).getId() == itemId) return list.getChildAt(i);
        }
        return null;
    }

    /** Sends one touch event at (x, y) of v. */
    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, with meta state 0.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** Opens the main menu with the menu button, unless it is open, and taps one of its items. */
    void tapMainMenu(int itemId) {
        // shown() is null only while the menu container is detached, and only then is the menu
        // button pressed.
        if (shown(R.id.main_menu_container) == null) click(R.id.toolbar_btn_menu);
        // If an item is on no page, mainMenuCell gives null and tapRow then throws a
        // NullPointerException.
        tapRow(mainMenuCell(itemId));
    }

    void tapRow(View row) {
        // The row's direct parent must be the AdapterView; performItemClick calls its
        // OnItemClickListener just as a tap would.
        AdapterView list = (AdapterView) row.getParent();
        int pos = list.getPositionForView(row);
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
        idle();
    }

    /** Holds a finger on the first tile of the home grid until the long press fires. */
    void longPressHomeTile() {
        GridView grid = (GridView) a.findViewById(R.id.gridview);
        View tile = grid.getChildAt(0);
        // Coordinates are relative to the grid: 5 px inside the tile's top-left corner.
        touch(grid, MotionEvent.ACTION_DOWN, tile.getLeft() + 5, tile.getTop() + 5);
        // Two 500 ms idles hold the finger down for 1 s, longer than the platform's long-press
        // timeout, so the long press fires before the up event.
        idle();
        idle();
        touch(grid, MotionEvent.ACTION_UP, tile.getLeft() + 5, tile.getTop() + 5);
        idle();
    }

    static int textColor(View row) {
        return ((TextView) row.findViewById(R.id.menu_item_title)).getCurrentTextColor();
    }

    static int bg(View v) {
        // Only works while the background is a ColorDrawable; any other background throws
        // ClassCastException.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    int color(int id) {
        // Resolves a colour resource to an ARGB int, without a theme, for comparison with
        // textColor and bg.
        return a.getResources().getColor(id);
    }
}
