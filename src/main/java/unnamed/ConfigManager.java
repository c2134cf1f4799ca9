/*
 * Keeps one name-keyed map of AppSection objects, shared by remote configs and UI data sources. A
 * single-thread worker runs every load, read and async save in submission order, so a config's
 * saved copy is always parsed before its fresh fetch starts. Results reach listeners only through
 * mainHandler on the main thread. init() must run before register() or save(); without configDir,
 * saved copies are neither read nor written.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One registry of named sections: remote configs (register/get/save/report), launcher sections
 * and suggestion data sources are the same map (getSection/addSection/loadSection). Loads run
 * one at a time on a worker thread; listeners are called on the main thread.
 */
public class ConfigManager {

    private static ConfigManager instance = null;

    /**
     * Keys are section names from getName(); a second section with the same name replaces the
     * first.
     */
    private final ConcurrentHashMap<String, AppSection> sections = new ConcurrentHashMap<String, AppSection>();
    /**
     * A single thread keeps loads in order and off the main thread; a long load holds up every
     * task queued after it.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private File configDir = null;

    /**
     * Lazily created on first call; synchronized so that two threads cannot each build their own
     * instance.
     */
    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /** Saved configs live in the app's files dir, under "configs". */
    public void init(Context context) {
        configDir = new File(context.getFilesDir(), "configs");
        configDir.mkdirs();
    }

    /**
     * Registers a remote config: its saved copy is read, then a fresh one is fetched from the
     * config server and saved, both on the worker.
     */
    public void register(final BaseConfig config) {
        // The config is in the map at once, but get() still returns null until the worker has
        // parsed or fetched data for it.
        addSection(config);
        worker.execute(new Runnable() {
            public void run() {
                String saved = readSaved(config.getName());
                if (saved != null) {
                    config.parse(saved);
                }
                config.load(null);
            }
        });
    }

    /** The config under key once it holds data (saved or fetched), else null. */
    public Object get(String key) {
        AppSection section = sections.get(key);
        // A registered config whose toJson() is still null counts as absent, so callers can tell
        // "no data yet" from data.
        if (section instanceof BaseConfig && ((BaseConfig) section).toJson() != null) {
            return section;
        }
        return null;
    }

    /**
     * Writes the config's JSON to its file (on the worker when async). No caller passes a
     * listener or params; they are not used.
     */
    public void save(final BaseConfig config, boolean async, AppSectionListener listener,
            HashMap params) {
        Runnable task = new Runnable() {
            public void run() {
                String json = config.toJson();
                // Without data, or before init(), nothing is written and the old file stays.
                if (json == null || configDir == null) {
                    return;
                }
                try {
                    // File name is the config name plus ".json", the same name readSaved() looks
                    // for.
                    FileOutputStream out = new FileOutputStream(new File(configDir, config.getName() + ".json"));
                    out.write(json.getBytes("UTF-8"));
                    out.close();
                } catch (Exception e) {
                    Log.w("config", "cannot save " + config.getName(), e);
                }
            }
        };
        if (async) {
            worker.execute(task);
        } else {
            // With async false the write runs on the caller's thread, ahead of any work still
            // queued on the worker.
            task.run();
        }
    }

    /** Asks the server again for the config under key, e.g. when its local data is missing. */
    public void report(String key) {
        final AppSection section = sections.get(key);
        // Only configs are reloaded; other sections under the same key are ignored.
        if (section instanceof BaseConfig) {
            worker.execute(new Runnable() {
                public void run() {
                    section.load(null);
                }
            });
        }
    }

    public AppSection getSection(String id) {
        return sections.get(id);
    }

    public void addSection(AppSection section) {
        sections.put(section.getName(), section);
    }

    /**
     * Loads section with params and calls listener.onSectionLoaded on the main thread. With
     * useCache, a section that already holds items is handed back without loading again.
     */
    public void loadSection(final AppSection section, boolean useCache,
            final AppSectionListener listener, final HashMap params) {
        // The cached path answers at once without a worker hop, though the listener is still
        // posted to the main thread.
        if (useCache && section.getItems() != null) {
            deliver(section, listener);
            return;
        }
        worker.execute(new Runnable() {
            public void run() {
                ArrayList items = section.load(params);
                // A null result keeps the items from the last load, so a failed load does not
                // blank a section.
                if (items != null) {
                    section.items = items;
                }
                deliver(section, listener);
            }
        });
    }

    private void deliver(final AppSection section, final AppSectionListener listener) {
        // A null listener is allowed: the load still runs and still updates items.
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onSectionLoaded(section);
            }
        });
    }

    private String readSaved(String key) {
        if (configDir == null) {
            return null;
        }
        File file = new File(configDir, key + ".json");
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            // The buffer is sized from the file length; the loop below fills it, because one
            // read() may return fewer bytes.
            byte[] data = new byte[(int) file.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            in.close();
            // Only the n bytes actually read are decoded, so a file that shrank mid-read still
            // gives a valid string.
            return new String(data, 0, n, "UTF-8");
        } catch (Exception e) {
            Log.w("config", "cannot read " + key, e);
            return null;
        }
    }
}
