/*
 * Fetches one named remote config as JSON, hands the text to the subclass's parseValue, and keeps
 * the raw text only when parsing succeeds. load drives the flow: it builds the URL from the server
 * setting plus the section name, fetches the body, parses it, and saves through ConfigManager only
 * when that body became the kept JSON.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Common base of the remote configs. A config is a section named by its key; its JSON is fetched
 * from the config server (base URL in the AppSettings string "config_server_url") at
 * base + "/" + key.
 */
public class BaseConfig extends AppSection {

    /** AppSettings key holding the config server's base URL. */
    public static final String SERVER_URL_KEY = "config_server_url";

    private String json = null;

    public BaseConfig(String key) {
        setName(key);
    }

    /** Null while no config server is set. */
    public String getUrl() {
        String base = AppSettings.getInstance().getString(SERVER_URL_KEY, "");
        if (base == null || base.length() == 0) {
            return null;
        }
        return (base.endsWith("/") ? base : base + "/") + getName();
    }

    /** Reads json into this config; kept for toJson only when it parses. */
    public void parse(String json) {
        try {
            parseValue(json);
            this.json = json;
        } catch (Exception e) {
            Log.w("config", "bad " + getName() + " config", e);
        }
    }

    /** The JSON last parsed, or null before any. */
    public String toJson() {
        return json;
    }

    protected void parseValue(String json) throws Exception {
    }

    /** Fetches the config from the server, parses and saves it. */
    @Override
    protected ArrayList load(HashMap params) {
        String body = HttpClient.getInstance().get(getUrl());
        if (body != null) {
            parse(body);
            // json changes only on a successful parse, so this holds when this body parsed or
            // equals the last good body; a body that failed to parse is not saved.
            if (body.equals(json)) {
                ConfigManager.getInstance().save(this, false, null, null);
            }
        }
        return getItems();
    }
}
