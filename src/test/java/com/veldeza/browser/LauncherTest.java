/*
 * Checks the x:launcher tab against apps registered with Robolectric's ShadowPackageManager.
 * installApp() adds a launchable main activity per package, the launcher loads them off the main
 * thread, and waitFor() polls until the grid shows them. apps() reads the ShortcutInfo tags of the
 * grid's laid-out children, so the test compares what is on screen with the rows held in
 * BrowserProvider's launcher table.
 */
package com.veldeza.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;

import com.veldeza.browser.controllers.LauncherBrowserController;
import com.veldeza.browser.provider.BrowserProvider;
import com.veldeza.widget.DragableGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import unnamed.ShortcutInfo;

/** x:launcher: the apps of the package manager, a tap starts one, a reload adds no rows. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /** Runs the main looper until done is true (loads finish on ConfigManager's worker). */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // Ten-second deadline by wall clock; each round sleeps 20 ms so the worker can make
        // progress, then advances the main looper by 50 ms to run whatever the worker posted back.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /** Makes pkg a launchable app named label. */
    public static void installApp(Context context, String pkg, String label) {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        // nonLocalizedLabel is the label the package manager reports for the activity, and it is
        // the title the tests look for in the grid.
        pm.addActivityIfNotPresent(main).nonLocalizedLabel = label;
        // An activity counts as launchable only when one filter carries both ACTION_MAIN and
        // CATEGORY_LAUNCHER.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    private static ArrayList<String> apps(DragableGridView grid) {
        ShadowLooper.idleMainLooper();
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            list.add(((ShortcutInfo) grid.getChildAt(i).getTag()).title);
        }
        return list;
    }

    @Test
    public void launcherListsAppsAndTapStartsOne() throws Exception {
        final BrowserActivity a = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        installApp(a, "com.example.notes", "Notes");
        installApp(a, "com.example.photos", "Photos");
        a.loadUrl("x:launcher");
        final LauncherBrowserController launcher = (LauncherBrowserController) a.getTabManager().getCurrentTab();
        // Waits for Photos, the second app added; Notes is checked right after.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return apps(launcher.gridView).contains("Photos");
            }
        });
        ArrayList<String> shown = apps(launcher.gridView);
        assertTrue(shown.toString(), shown.contains("Notes"));

        // The position comes from the shown list, so the tap hits Photos wherever the grid placed
        // it.
        int i = shown.indexOf("Photos");
        launcher.gridView.performItemClick(launcher.gridView.getChildAt(i), i, 0);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.photos", "com.example.photos.Main"), started.getComponent());

        // loading the launcher again keeps one row per app
        a.getTabManager().getCurrentTab().reload();
        a.loadUrl("x:launcher");
        ShadowLooper.idleMainLooper();
        // The provider holds exactly as many rows as apps shown, so neither the reload nor the
        // second load inserted duplicates.
        Cursor c = a.getContentResolver().query(BrowserProvider.LAUNCHER_URI, null, null, null, null);
        assertEquals(shown.size(), c.getCount());
        c.close();
        // The same controller's grid must still show the same titles in the same order.
        assertEquals(shown, apps(launcher.gridView));
    }
}
