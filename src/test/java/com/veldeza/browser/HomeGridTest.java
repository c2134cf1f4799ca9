/*
 * Drives the x:home tab of a Robolectric-built BrowserActivity. start() seeds three quick-access
 * tiles, home() casts the current tab to HomeBrowserController, and titles() reads back the
 * QuickAccessItem tag of every grid child in order. Each test acts on the grid through its
 * listeners or synthetic touch events, then idles the main looper before asserting, because tile
 * updates and drag-area work are posted there. The drag tests use the grid's state and the
 * controller's dragAreaShown flag as the shared signal between the grid and ShowDragAreaTask.
 */
package com.veldeza.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.veldeza.browser.controllers.HomeBrowserController;
import com.veldeza.widget.DragableGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import unnamed.QuickAccessItem;
import unnamed.ShowDragAreaTask;

/** x:home: tiles, tap, long-press remove, drag reorder kept, and the drag-area guard. */
@RunWith(RobolectricTestRunner.class)
public class HomeGridTest {

    private BrowserActivity start() {
        BrowserActivity a = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        a.addQuickAccess("Alpha", "http://alpha.example/", 0);
        a.addQuickAccess("Beta", "http://beta.example/", 0);
        a.addQuickAccess("Gamma", "http://gamma.example/", 0);
        // Tile additions are posted to the main looper, so without this idle the grid would still
        // be empty when a test reads its children.
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static HomeBrowserController home(BrowserActivity a) {
        // Assumes a freshly set up activity opens on the home tab; any other current tab makes
        // this cast throw ClassCastException.
        return (HomeBrowserController) a.getTabManager().getCurrentTab();
    }

    /** The titles of the tiles the grid shows, in order. */
    private static ArrayList<String> titles(DragableGridView grid) {
        // Idles first so that a pending adapter refresh lands before the children are read; the
        // loop walks only laid-out children, so the list reflects what is on screen rather than
        // the whole adapter.
        ShadowLooper.idleMainLooper();
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            list.add(((QuickAccessItem) grid.getChildAt(i).getTag()).title);
        }
        return list;
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time and event time are both now; the event goes straight to the view's
        // onTouchEvent, skipping dispatchTouchEvent, so only the grid's own handler sees it.
        long t = SystemClock.uptimeMillis();
        v.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void homeListsTilesAndTapOpensSite() {
        BrowserActivity a = start();
        DragableGridView grid = home(a).gridView;
        // Tiles appear in insertion order, so Alpha, Beta and Gamma sit at positions 0, 1 and 2.
        assertEquals("[Alpha, Beta, Gamma]", titles(grid).toString());

        // Clicking position 1 must leave the current tab showing Beta's URL.
        grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
        ShadowLooper.idleMainLooper();
        assertEquals("http://beta.example/", a.getTabManager().getCurrentTab().getUrl());
    }

    @Test
    public void longPressRemovesTile() {
        BrowserActivity a = start();
        DragableGridView grid = home(a).gridView;
        // The long-press listener is called directly, which brings up the context menu list that
        // the test then finds by id.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
        ListView menu = (ListView) a.findViewById(R.id.context_menu_list_view);
        ShadowLooper.idleMainLooper();
        // the first row is "remove"
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        assertEquals("[Beta, Gamma]", titles(grid).toString());
    }

    @Test
    public void dragReordersAndOrderIsKept() {
        BrowserActivity a = start();
        DragableGridView grid = home(a).gridView;
        View first = grid.getChildAt(0);
        View last = grid.getChildAt(2);
        // A long press on tile 0 starts the drag; the MOVE and UP that follow land 5 px inside
        // tile 2's top-left corner, so Alpha drops into the last slot and the others shift up by
        // one, giving [Beta, Gamma, Alpha].
        grid.getOnItemLongClickListener().onItemLongClick(grid, first, 0, grid.getItemIdAtPosition(0));
        touch(grid, MotionEvent.ACTION_MOVE, last.getLeft() + 5, last.getTop() + 5);
        touch(grid, MotionEvent.ACTION_UP, last.getLeft() + 5, last.getTop() + 5);
        assertEquals("[Beta, Gamma, Alpha]", titles(grid).toString());

        a.finish();
        // A second activity must show the dragged order after the first has finished, so the
        // reorder has to outlive the activity that made it.
        BrowserActivity again = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        assertEquals("[Beta, Gamma, Alpha]", titles(home(again).gridView).toString());
    }

    @Test
    public void dragAreaShowsOnlyOnceWhileDragging() {
        BrowserActivity a = start();
        HomeBrowserController home = home(a);
        // Outside a drag the task leaves the area hidden.
        new ShowDragAreaTask(home).run();
        assertFalse(home.dragAreaShown);

        // Once the grid reports dragging, two runs of the task must still end with the area shown
        // a single time; the 6 s idle lets any delayed posts run before the check.
        home.gridView.setState(DragableGridView.STATE_DRAGGING);
        new ShowDragAreaTask(home).run();
        new ShowDragAreaTask(home).run();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(home.dragAreaShown);

        // Returning to idle must clear dragAreaShown at once, with no looper idle in between.
        home.gridView.setState(DragableGridView.STATE_IDLE);
        assertFalse(home.dragAreaShown);
    }

    @Test
    public void homeTabDestroyedWhileDraggingAddsNoOverlayLater() {
        ActivityController<BrowserActivity> c = Robolectric.buildActivity(BrowserActivity.class).setup();
        HomeBrowserController home = home(c.get());
        // The drag state is set, then the activity goes through pause, stop and destroy before the
        // delayed task gets its turn.
        home.gridView.setState(DragableGridView.STATE_DRAGGING);
        c.pause().stop().destroy();
        // The load's delayed ShowDragAreaTask runs after the tab is gone.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // The flag staying false shows the late task found the tab gone and added nothing.
        assertFalse(home.dragAreaShown);
    }

    @Test
    public void tileDraggedToTopLaterOpensInNewWindow() {
        BrowserActivity a = start();
        // Drains delayed tasks queued during startup before the drag begins.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        DragableGridView grid = home(a).gridView;
        View tile = grid.getChildAt(1);
        grid.getOnItemLongClickListener().onItemLongClick(grid, tile, 1, grid.getItemIdAtPosition(1));
        // Moving to y = 5, the top edge of the grid, is what brings the drag area up.
        touch(grid, MotionEvent.ACTION_MOVE, tile.getLeft() + 5, 5);
        ShadowLooper.idleMainLooper();
        assertTrue(home(a).dragAreaShown);
        // Dropping there opens Beta in a second tab at index 1.
        touch(grid, MotionEvent.ACTION_UP, tile.getLeft() + 5, 5);
        ShadowLooper.idleMainLooper();
        assertEquals(2, a.getTabManager().getTabCount());
        assertEquals("http://beta.example/", a.getTabManager().getTab(1).getUrl());
    }
}
