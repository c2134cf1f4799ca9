/*
 * Runs the app once under Robolectric with its configs served over local HTTP, then prints what it
 * ended up showing. The application subclass points the config server setting at ConfigServerStub
 * before Browser's own onCreate runs. The test then waits for every config file's key to load,
 * opens BrowserActivity with a VIEW or MAIN intent, and reads the current tab and the home grid's
 * tiles. The server is static and started at application creation, and is stopped at the end of
 * the test.
 */
package com.veldeza.browser;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;

import unnamed.AppSettings;
import unnamed.BaseConfig;
import unnamed.BrowserController;
import unnamed.BrowserTab;
import unnamed.ConfigManager;
import unnamed.ConfigServerStub;

/**
 * Starts the app in its host: the real Browser application and BrowserActivity through their
 * lifecycle, with the configs served by ConfigServerStub from stubs/configs. Opens -Durl=
 * (default: the home page), prints what the current tab shows and the home grid's tiles.
 * Run: mvn -q test -Dtest=StartBrowser -Dsurefire.failIfNoSpecifiedTests=false -Durl=...
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartBrowser.WithConfigServer.class)
public class StartBrowser {

    /** The app, with config_server_url pointing at the stand-in before Browser.onCreate runs. */
    public static class WithConfigServer extends Browser {
        /**
         * Each file here is named <key>.json, and its key is awaited in the test below.
         */
        static final File DIR = new File("stubs/configs");
        static ConfigServerStub server = new ConfigServerStub(DIR);

        @Override
        public void onCreate() {
            // Settings are initialised ahead of the base onCreate so the server URL is stored
            // before the app starts; super.onCreate therefore comes last.
            AppSettings.getInstance().init(this);
            try {
                AppSettings.getInstance().put(BaseConfig.SERVER_URL_KEY, server.start());
            } catch (IOException e) {
                // If the server cannot bind, application startup fails outright instead of running
                // without configs.
                throw new RuntimeException(e);
            }
            super.onCreate();
        }
    }

    @Test
    public void start() throws Exception {
        // The configs load on the config worker; the home grid's tiles come from browser.qa.
        long deadline = System.currentTimeMillis() + 10000;
        // One shared deadline covers all keys: ten seconds in total, not per file. After that the
        // test goes on even if some configs are missing.
        for (String file : WithConfigServer.DIR.list()) {
            // Assumes every file ends in .json: "browser.qa.json" gives the key "browser.qa".
            String key = file.substring(0, file.length() - ".json".length());
            while (ConfigManager.getInstance().get(key) == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(100);
            }
        }
        // With no -Durl property, or an empty one, the MAIN intent is kept and the app opens its
        // home page.
        String url = System.getProperty("url", "");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (!url.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        // Runs posts queued during setup so the tab's url and title are current when printed.
        ShadowLooper.idleMainLooper();
        BrowserController tabs = activity.getTabManager();
        BrowserTab tab = tabs.getCurrentTab();
        System.out.println("url=" + tab.getUrl() + " title=" + tab.getTitle() + " tabs=" + tabs.getTabCount());
        ViewGroup grid = (ViewGroup) activity.findViewById(R.id.gridview);
        // findViewById gives null when no grid is in the view hierarchy; then no tile line is
        // printed.
        if (grid != null) {
            StringBuilder tiles = new StringBuilder("home grid:");
            for (int i = 0; i < grid.getChildCount(); i++) {
                // Tiles are joined as "home grid: A, B, C"; every child must hold an item_text
                // TextView, or the cast fails.
                tiles.append(i == 0 ? " " : ", ").append(((TextView) grid.getChildAt(i).findViewById(R.id.item_text)).getText());
            }
            System.out.println(tiles);
        }
        WithConfigServer.server.stop();
    }
}
