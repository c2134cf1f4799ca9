/*
 * Exercises the main menu through UiTestBase helpers and its activity field a. The tests open the
 * paged menu from the toolbar, tap items and check both the page each item opens and the
 * AppSettings values each toggle writes. They then reopen the menu to check that checked items are
 * drawn in the selected text color. The last tests cover how the menu closes and how the
 * no-pictures setting follows the network type.
 */
package com.veldeza.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.widget.GridView;

import com.veldeza.browser.controllers.WebViewBrowserController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest extends UiTestBase {

    @Test
    public void menuButtonOpensPagedMenuAndItemsOpenTheirPages() {
        start();
        click(R.id.toolbar_btn_menu);
        ViewPager pager = (ViewPager) shown(R.id.pager);
        // 11 items, 8 per page.
        assertEquals(2, pager.getAdapter().getCount());
        // Both page views are read as children of the pager, so both pages must already exist once
        // the menu is open.
        assertEquals(8, ((GridView) pager.getChildAt(0)).getCount());
        assertEquals(3, ((GridView) pager.getChildAt(1)).getCount());

        int[] items = {R.string.menu_bookmarks, R.string.menu_histories, R.string.menu_downloads,
                R.string.menu_settings, R.string.menu_offline_page};
        String[] pages = {"x:bookmark", "x:history", "x:download", "x:setting", "x:rl"};
        // items and pages are parallel arrays; each tap closes the menu, so every tapMainMenu call
        // starts from a closed menu.
        for (int i = 0; i < items.length; i++) {
            tapMainMenu(items[i]);
            assertNull("a tap closes the menu", shown(R.id.main_menu_container));
            assertEquals(pages[i], a.getTabManager().getCurrentTab().getUrl());
        }
        // Exit is tapped last, because it finishes the activity.
        tapMainMenu(R.string.menu_exit);
        assertTrue(a.isFinishing());
    }

    @Test
    public void togglesShowCheckedStateAndKeepItAfterReopening() {
        start();
        AppSettings s = AppSettings.getInstance();
        int[] toggles = {R.string.menu_night_mode, R.string.menu_no_pic, R.string.menu_full_screen,
                R.string.menu_pc_mode, R.string.menu_ad_block};
        int layoutBefore = s.getLayoutType();
        // Two passes: with on = 1 every toggle is tapped once to switch it on, and with on = 0
        // they are tapped again to switch off, with the settings checked after each pass.
        for (int on = 1; on >= 0; on--) {
            for (int id : toggles) {
                tapMainMenu(id);
            }
            assertEquals(on == 1, s.nightMode);
            assertEquals(on, s.getInt("save_traffic_strategy", 0));
            // The layout type is 1 while the toggles are on; after the off pass it must be back to
            // the value read before the loop, not a fixed value.
            assertEquals(on == 1 ? 1 : layoutBefore, s.getLayoutType());
            assertEquals(on == 1 ? "1" : "0", s.getString("user_agent", "0"));
            assertEquals(on == 1, s.adBlockEnabled);

            click(R.id.toolbar_btn_menu);
            for (int id : toggles) {
                // Checked items use the selected color; unchecked ones use the night or default
                // color, chosen by nightMode, which the off pass has already asserted is false.
                int expected = on == 1 ? color(R.color.default_menu_selected_text_color)
                        : color(s.nightMode ? R.color.night_menu_text_color : R.color.default_menu_text_color);
                assertEquals(a.getString(id), expected, textColor(mainMenuCell(id)));
            }
            // Pressing the toolbar button a second time shuts the menu.
            click(R.id.toolbar_btn_menu);
            assertNull("a second press closes the menu", shown(R.id.main_menu_container));
        }
    }

    @Test
    public void noPicturesOnWifiOnlyShowsCheckedOffWifiAndATapShowsImages() {
        start();
        // With save_traffic_strategy at 2 and the active network on Wi-Fi, the no-pictures cell
        // must be drawn unchecked.
        AppSettings.getInstance().put("save_traffic_strategy", 2);
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        click(R.id.toolbar_btn_menu);
        assertEquals(color(R.color.default_menu_text_color), textColor(mainMenuCell(R.string.menu_no_pic)));
        click(R.id.toolbar_btn_menu);

        a.loadUrl("http://127.0.0.1/p");
        idle();
        WebSettings web = ((WebViewBrowserController) a.getTabManager().getCurrentTab()).getWebView().getSettings();
        // On Wi-Fi the page still loads images.
        assertFalse(web.getBlockNetworkImage());
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // The system's Wi-Fi broadcast reaches the manifest's receiver, and the open tab follows.
        a.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        idle();
        // After the switch to mobile, images are blocked in the WebView that was already open.
        assertTrue(web.getBlockNetworkImage());
        click(R.id.toolbar_btn_menu);
        assertEquals(color(R.color.default_menu_selected_text_color), textColor(mainMenuCell(R.string.menu_no_pic)));
        // A tap on the checked item sets the strategy to 0.
        tapMainMenu(R.string.menu_no_pic);
        assertEquals(0, AppSettings.getInstance().getInt("save_traffic_strategy", -1));
    }

    @Test
    public void menuClosesOnBackAndOnATapOutside() {
        start();
        click(R.id.toolbar_btn_menu);
        // Back closes the menu rather than leaving the activity.
        a.onBackPressed();
        idle();
        assertNull(shown(R.id.main_menu_container));
        assertFalse(a.isFinishing());

        click(R.id.toolbar_btn_menu);
        assertNotNull(shown(R.id.main_menu_container));
        // The menu sits at the bottom; a tap near the top is outside it.
        touch(a.findViewById(R.id.main_root), MotionEvent.ACTION_DOWN, 10, 10);
        idle();
        assertNull(shown(R.id.main_menu_container));
    }
}
