/*
 * Drives three popups through the UiTestBase helpers: the page menu behind the search box's more
 * button, the window list behind the toolbar's window button, and the long-press menu of a
 * home-page tile. Each test calls start() first. It then alternates a click or touch with checks
 * on which container is shown and on the tab manager's state, so every step relies on the one
 * before it having left the popup open or closed as asserted.
 */
package com.veldeza.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import unnamed.BrowserController;

@RunWith(RobolectricTestRunner.class)
public class PopupsTest extends UiTestBase {

    @Test
    public void moreButtonOpensPageMenu() {
        start();
        click(R.id.btn_search_box_more);
        ListView list = (ListView) shown(R.id.pop_menu_list_view);
        // Add bookmark, add to quick access (home page is x:home), offline reading, share, find.
        assertEquals(5, list.getCount());

        // Offline reading is refused with a toast, and the menu must already be closed when the
        // toast is checked; nothing has been loaded yet, so the page is still the start page.
        tapRow(row(list, R.string.pop_menu_offline_reading));
        assertNull(shown(R.id.pop_menu_container));
        assertEquals(a.getString(R.string.toast_not_support_add_to_rt), ShadowToast.getTextOfLatestToast());

        click(R.id.btn_search_box_more);
        tapRow(row((ListView) shown(R.id.pop_menu_list_view), R.string.pop_menu_share));
        // Share goes out as a chooser wrapping the real send intent, so the text is read from the
        // inner intent in EXTRA_INTENT and must contain the current tab's URL.
        Intent chooser = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(a.getTabManager().getCurrentTab().getUrl()));
    }

    @Test
    public void windowButtonListsWindowsAndSwitchesClosesAndAdds() {
        start();
        BrowserController tabs = a.getTabManager();
        // Opens windows two and three from the list's new-window button; each new window becomes
        // current, so after n windows the current index is n - 1, e.g. 2 for the third.
        for (int n = 2; n <= 3; n++) {
            click(R.id.toolbar_btn_muti_window);
            click(R.id.btn_new_window);
            assertNull(shown(R.id.muti_window_container));
            assertEquals(n, tabs.getTabCount());
            assertEquals(n - 1, tabs.getCurrentIndex());
        }

        click(R.id.toolbar_btn_muti_window);
        ListView list = (ListView) shown(R.id.muti_window_list_view);
        assertEquals(3, list.getChildCount());
        // Only the current window, row 2 after the loop, is drawn selected.
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 2, list.getChildAt(i).findViewById(R.id.muti_window_item).isSelected());
        }
        tapRow(list.getChildAt(0));
        assertNull(shown(R.id.muti_window_container));
        assertEquals(0, tabs.getCurrentIndex());

        click(R.id.toolbar_btn_muti_window);
        // Closing the middle row shifts the third window down, so the id at index 1 must change
        // and the open list must lose a row without being reopened.
        String second = tabs.getWindowId(1);
        list.getChildAt(1).findViewById(R.id.muti_win_item_close).performClick();
        idle();
        assertEquals(2, tabs.getTabCount());
        assertFalse(second.equals(tabs.getWindowId(1)));
        assertEquals(2, list.getChildCount());

        // A swipe across more than half the row closes its window.
        View row = list.getChildAt(1);
        // The touches go to the list at the row's vertical middle, and the drag runs from x 20 to
        // x 300.
        float y = row.getTop() + row.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, 20, y);
        touch(list, MotionEvent.ACTION_MOVE, 60, y);
        touch(list, MotionEvent.ACTION_MOVE, 300, y);
        touch(list, MotionEvent.ACTION_UP, 300, y);
        idle();
        assertEquals(1, tabs.getTabCount());
        assertEquals(1, list.getChildCount());
        // With one window left, its row is the selected one.
        assertTrue(list.getChildAt(0).findViewById(R.id.muti_window_item).isSelected());

        // Closing the last window closes the list and opens the home page in a new one.
        list.getChildAt(0).findViewById(R.id.muti_win_item_close).performClick();
        idle();
        assertNull(shown(R.id.muti_window_container));
        assertEquals(1, tabs.getTabCount());
        assertEquals("x:home", tabs.getCurrentTab().getUrl());
    }

    @Test
    public void longPressOnHomeTileOpensItsMenu() {
        start();
        a.addQuickAccess("Example", "http://127.0.0.1/qa", 0);
        idle();
        GridView grid = (GridView) a.findViewById(R.id.gridview);
        assertEquals(1, grid.getChildCount());

        // The tile's long-press menu is expected to show exactly two rows.
        longPressHomeTile();
        ListView menu = (ListView) shown(R.id.context_menu_list_view);
        assertEquals(2, menu.getChildCount());

        // Back leaves drag mode, then closes the menu; the tile stays.
        a.onBackPressed();
        a.onBackPressed();
        idle();
        assertNull(shown(R.id.context_menu_container));
        assertEquals(1, grid.getCount());
        // isFinishing stays false, so neither back press reached the activity's own exit.
        assertFalse(a.isFinishing());
    }
}
