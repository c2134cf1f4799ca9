/*
 * Checks that pulling down on a web page reloads it through the swipe-refresh layout unless the
 * mbrowser bridge turns the gesture off. Also checks that the night theme recolours the toolbar,
 * home view, menus, window list, context menu and an open WebView. Colours are compared by reading
 * what the views paint against what the matching theme resource paints on a throwaway view, so a
 * theme resource can change without the tests changing.
 */
package com.veldeza.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import com.veldeza.browser.controllers.WebViewBrowserController;
import com.veldeza.widget.IndicatorImageButton;

import unnamed.BrowserJsBridge;

@RunWith(RobolectricTestRunner.class)
public class PullAndThemeTest extends UiTestBase {

    /**
     * Sends a down at y 20, moves in 60-pixel steps from 40 up to toY, then an up at toY; for 340
     * that is six moves (40, 100, 160, 220, 280, 340), for 100 only two, which is the short pull
     * that must spring back without a reload.
     */
    void pull(int toY) {
        View swipe = a.findViewById(R.id.swipe_refresh);
        touch(swipe, MotionEvent.ACTION_DOWN, 160, 20);
        for (int y = 40; y <= toY; y += 60) {
            touch(swipe, MotionEvent.ACTION_MOVE, 160, y);
        }
        // The spinner circle shows, at full size, while pulled.
        ViewGroup g = (ViewGroup) swipe;
        // The spinner is whichever of the first two children is not the content frame, so the
        // index holds whichever order the layout added them in.
        View circle = g.getChildAt(g.getChildAt(0).getId() == R.id.content_frame ? 1 : 0);
        assertEquals(View.VISIBLE, circle.getVisibility());
        assertEquals(1f, circle.getScaleX(), 0f);
        touch(swipe, MotionEvent.ACTION_UP, 160, toY);
        idle();
        idle();
    }

    @Test
    public void pullOnWebPageReloadsItUnlessTheGestureIsOff() {
        start();
        a.loadUrl("http://127.0.0.1/page");
        idle();
        WebView web = ((WebViewBrowserController) a.getTabManager().getCurrentTab()).getWebView();
        ShadowWebView shadow = Shadows.shadowOf(web);
        // Each full pull adds exactly one reload; the short pull to 100 and the pull after the
        // gesture is disabled leave the count at 2.
        pull(340);
        assertEquals(1, shadow.getReloadInvocations());
        // A second pull works once the first has finished; a short one springs back.
        pull(340);
        assertEquals(2, shadow.getReloadInvocations());
        pull(100);
        assertEquals(2, shadow.getReloadInvocations());

        ((BrowserJsBridge) shadow.getJavascriptInterface("mbrowser")).disablePullToRefreshGesture(true);
        pull(340);
        assertEquals(2, shadow.getReloadInvocations());
    }

    int drawableColor(int id) {
        // An anonymous View whose instance initializer sets the resource as its background lets bg
        // read the resource's colour the same way it reads a real view's.
        return bg(new View(a) {{ setBackgroundResource(id); }});
    }

    /** The window count's contrast with the opaque icon it is drawn on, seen through the button's filter. */
    double windowCountContrast() {
        // The fill is required to be fully opaque, so the icon's colour can be taken as the fill
        // alone with nothing beneath blended in.
        IndicatorImageButton b = a.findViewById(R.id.toolbar_btn_muti_window);
        int fill = ((GradientDrawable) b.getDrawable()).getColor().getDefaultColor();
        assertEquals(0xff, Color.alpha(fill));
        ColorMatrix matrix = new ColorMatrix();
        // With no filter the matrix stays the identity that new ColorMatrix() starts as, so the
        // fill passes through unchanged.
        if (b.getColorFilter() != null) {
            ((ColorMatrixColorFilter) b.getColorFilter()).getColorMatrix(matrix);
        }
        // Each output channel is its matrix row applied to (r, g, b, a, 1), as the filter draws it.
        float[] m = matrix.getArray(), in = {Color.red(fill), Color.green(fill), Color.blue(fill), 255, 1};
        int[] out = new int[3];
        // Only the red, green and blue rows are computed; for example a row (-1, 0, 0, 0, 255)
        // turns red 200 into 55, and any sum above 255 is capped at 255.
        for (int row = 0; row < 3; row++) {
            float sum = 0;
            for (int col = 0; col < 5; col++) {
                sum += m[row * 5 + col] * in[col];
            }
            out[row] = (int) Math.min(255, sum);
        }
        double icon = Color.luminance(Color.rgb(out[0], out[1], out[2])) + 0.05;
        double count = Color.luminance(b.getPaint().getColor()) + 0.05;
        // Both luminances carry 0.05 and the larger is divided by the smaller, so the ratio runs
        // from 1 for equal colours to 21 for black against white (1.05 / 0.05).
        return Math.max(icon, count) / Math.min(icon, count);
    }

    @Test
    public void nightThemeRecoloursBarsAndMenus() {
        start();
        a.addQuickAccess("Example", "http://127.0.0.1/qa", 0);
        // An installed package rebuilds the menus.
        new BrowserReceiver().onReceive(a, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:a.b")));
        idle();
        // The night-mode item toggles, so the first pass turns night on and the second turns it
        // back to default, checking each theme's colours in turn.
        for (String theme : new String[] {"night", "default"}) {
            tapMainMenu(R.string.menu_night_mode);
            boolean night = theme.equals("night");
            assertEquals(drawableColor(night ? R.drawable.night_tool_bar_bg : R.drawable.default_tool_bar_bg),
                    bg(a.findViewById(R.id.toolbar_container)));
            assertEquals(color(night ? R.color.night_home_view_bg_color : R.color.default_home_view_bg_color),
                    bg(a.findViewById(R.id.home_view_container)));
            int menuBg = color(night ? R.color.night_menu_bgcolor : R.color.default_menu_bgcolor);
            int text = color(night ? R.color.night_menu_text_color : R.color.default_menu_text_color);

            click(R.id.toolbar_btn_menu);
            assertEquals(menuBg, bg(shown(R.id.main_menu_container)));
            assertEquals(text, textColor(mainMenuCell(R.string.menu_bookmarks)));
            click(R.id.toolbar_btn_menu);

            click(R.id.btn_search_box_more);
            assertEquals(drawableColor(night ? R.drawable.night_pop_menu_bg : R.drawable.default_pop_menu_bg),
                    bg(shown(R.id.pop_menu_container)));
            a.onBackPressed();

            // The window count drawn on the toolbar icon must keep a contrast ratio of at least
            // 4.5 in both themes.
            assertTrue(theme, windowCountContrast() >= 4.5);
            click(R.id.toolbar_btn_muti_window);
            assertEquals(menuBg, bg(shown(R.id.muti_window_container)));
            a.onBackPressed();

            longPressHomeTile();
            assertEquals(drawableColor(night ? R.drawable.night_context_menu_bg : R.drawable.default_context_menu_bg),
                    bg(shown(R.id.context_menu_container)));
            assertEquals(text, textColor(((ListView) shown(R.id.context_menu_list_view)).getChildAt(0)));
            // Back takes the grid out of drag mode; a tap outside closes the menu.
            a.onBackPressed();
            touch(a.findViewById(R.id.main_root), MotionEvent.ACTION_DOWN, 5, 5);
            idle();
        }
    }

    @Test
    public void nightModeRecoloursAnOpenWebTab() {
        start();
        a.loadUrl("http://127.0.0.1/page");
        idle();
        ShadowWebView web = Shadows.shadowOf(((WebViewBrowserController) a.getTabManager().getCurrentTab()).getWebView());
        // Night mode is switched on and off while the page is open, and the open tab's WebView
        // background must follow both switches.
        tapMainMenu(R.string.menu_night_mode);
        assertEquals(color(R.color.night_webview_bg_color), web.getBackgroundColor());
        tapMainMenu(R.string.menu_night_mode);
        assertEquals(color(R.color.default_webview_bg_color), web.getBackgroundColor());
    }
}
