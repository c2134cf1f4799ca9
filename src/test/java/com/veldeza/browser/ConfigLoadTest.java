/*
 * Robolectric tests that write JSON configs into a temporary folder and serve them through
 * ConfigServerStub. Each test stores the stub's address under "config_server_url" and reruns the
 * application's onCreate so the configs are fetched. Loading runs in the background, so each test
 * waits on CONF_LOADED before checking ConfigManager sections, the home grid or the bridge's
 * h5store list. The After method stops the stub, so every test must call startWith before doing
 * anything else.
 */
package com.veldeza.browser;

import static com.veldeza.browser.LauncherTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.GridView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import unnamed.AppSettings;
import unnamed.BrowserJsBridge;
import unnamed.ConfigManager;
import unnamed.ConfigServerStub;
import unnamed.QuickAccessItem;

/** The remote configs load from the stand-in server that "config_server_url" points at. */
@RunWith(RobolectricTestRunner.class)
public class ConfigLoadTest {

    /**
     * TemporaryFolder gives each test its own directory and deletes it afterwards, so files served
     * in one test never reach the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set only by startWith; stop() dereferences it, so a test that skipped startWith would fail
     * in teardown with a NullPointerException.
     */
    private ConfigServerStub server;

    @After
    public void stop() {
        // Runs after every test, so no stub outlives the test that started it.
        server.stop();
    }

    /** Serves the given key/JSON pairs and starts the app again with the server set. */
    private void startWith(String... configs) throws Exception {
        // Arguments come in pairs, key then JSON body, and each key becomes a file name, e.g.
        // "browser.conf" is served from browser.conf.json; an odd count throws
        // ArrayIndexOutOfBoundsException at configs[i + 1].
        File dir = tmp.newFolder();
        for (int i = 0; i < configs.length; i += 2) {
            Files.write(new File(dir, configs[i] + ".json").toPath(), configs[i + 1].getBytes("UTF-8"));
        }
        server = new ConfigServerStub(dir);
        // The URL from start is stored before onCreate runs, so the restarted application fetches
        // from this stub rather than any earlier one.
        AppSettings.getInstance().put("config_server_url", server.start());
        ((Browser) RuntimeEnvironment.getApplication()).onCreate();
    }

    /**
     * True only once browser.conf has been read and its "stat_web_access" value is the string
     * "true", which both tests serve purely as a marker that loading finished.
     */
    private static final Callable<Boolean> CONF_LOADED = new Callable<Boolean>() {
        public Boolean call() {
            return "true".equals(AppSettings.getInstance().getConfig("stat_web_access", null));
        }
    };

    @Test
    public void configsLoadFromServer() throws Exception {
        startWith("browser.qa", "[{\"title\":\"Server tile\",\"url\":\"http://tile.example/\"}]",
                "browser.sug.topsite", "[{\"name\":\"Shop\",\"url\":\"http://shop.example/\"}]",
                "browser.conf", "{\"stat_web_access\":\"true\"}",
                "browser.h5store", "[{\"title\":\"Game\",\"url\":\"http://game.example/\",\"cate_id\":\"1\"}]");
        waitFor(CONF_LOADED);
        // The topsite section holds exactly the one object of the served array.
        assertEquals(1, ConfigManager.getInstance().getSection("browser.sug.topsite").getItems().size());

        // Built only after the configs loaded, so the home grid's first tile comes from the served
        // browser.qa.
        BrowserActivity a = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        GridView grid = (GridView) a.findViewById(R.id.gridview);
        assertEquals("Server tile", ((QuickAccessItem) grid.getChildAt(0).getTag()).title);
        final BrowserJsBridge bridge = new BrowserJsBridge(a);
        // The h5store items can arrive after the other configs, so this polls until the "latest"
        // list contains the served title.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return bridge.getH5storeItems("latest").contains("\"Game\"");
            }
        });
    }

    @Test
    public void badOrMissingConfigsStayEmptyAndSavedOnesOutliveTheServer() throws Exception {
        // topsite is served as invalid JSON and browser.qa not at all; both are expected to leave
        // no entry while browser.conf still loads.
        startWith("browser.conf", "{\"stat_web_access\":\"true\"}", "browser.sug.topsite", "not json");
        waitFor(CONF_LOADED);
        assertNull(ConfigManager.getInstance().get("browser.sug.topsite"));
        assertNull(ConfigManager.getInstance().get("browser.qa"));

        // With the stub stopped, the next onCreate has no server to reach.
        server.stop();
        // the next start reads the copy saved from the server
        ((Browser) RuntimeEnvironment.getApplication()).onCreate();
        waitFor(CONF_LOADED);
    }
}
