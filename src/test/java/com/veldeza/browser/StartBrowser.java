package com.veldeza.browser;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BrowserController;
import unnamed.BrowserTab;

/**
 * Starts the app in its host: the real Browser application and BrowserActivity through their
 * lifecycle, opens -Durl= (default: the home page) and prints what the current tab shows.
 * Run: mvn -q test -Dtest=StartBrowser -Dsurefire.failIfNoSpecifiedTests=false -Durl=...
 */
@RunWith(RobolectricTestRunner.class)
public class StartBrowser {

    @Test
    public void start() {
        String url = System.getProperty("url", "");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (!url.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        BrowserController tabs = activity.getTabManager();
        BrowserTab tab = tabs.getCurrentTab();
        System.out.println("url=" + tab.getUrl() + " title=" + tab.getTitle() + " tabs=" + tabs.getTabCount());
    }
}
