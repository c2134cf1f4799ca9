/*
 * Parses browser.conf into a flat string map, which getValue serves, falling back to the caller's
 * default for any absent key.
 */
package unnamed;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Remote browser values (browser.conf), a JSON object of strings, e.g. "stat_web_access",
 * "update_url", "ad_block_white". AppSettings.getConfig reads them through getValue.
 */
public class BrowserConfig extends BaseConfig {

    private HashMap<String, String> values = new HashMap<String, String>();

    public BrowserConfig() {
        super("browser.conf");
    }

    @Override
    protected void parseValue(String json) throws Exception {
        JSONObject obj = new JSONObject(json);
        HashMap<String, String> map = new HashMap<String, String>();
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, obj.getString(key));
        }
        // The new map replaces the old one only after every key is read, so a parse that throws
        // midway leaves the previous values in use.
        values = map;
    }

    public String getValue(String key, String def) {
        String value = values.get(key);
        return value != null ? value : def;
    }
}
