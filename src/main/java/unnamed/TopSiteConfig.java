/*
 * Parses the array into a new list of ProfileInfo and only then assigns it to items, so readers
 * keep the old list until parsing finishes, and an exception leaves the old list in place.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Top sites for the suggestions (browser.sug.topsite): a JSON array of {"name", "url"}. Its
 * items are ProfileInfo (name, alias = url), read by SuggestionAdapter as a data source.
 */
public class TopSiteConfig extends BaseConfig {

    public TopSiteConfig() {
        super("browser.sug.topsite");
    }

    @Override
    protected void parseValue(String json) throws Exception {
        JSONArray arr = new JSONArray(json);
        ArrayList list = new ArrayList();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject site = arr.getJSONObject(i);
            ProfileInfo info = new ProfileInfo();
            // A missing name or url becomes "" through optString, so no entry is ever skipped.
            info.setName(site.optString("name"));
            info.setAlias(site.optString("url"));
            list.add(info);
        }
        items = list;
    }
}
