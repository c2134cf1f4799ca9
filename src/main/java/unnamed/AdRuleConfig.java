/*
 * Remote config under browser.ad_rule whose parseValue stores each rule object through
 * AdBlockManager.insertRule unless ad_rules already holds its hash.
 */
package unnamed;

import android.database.DatabaseUtils;

import org.json.JSONArray;

/**
 * Element rules for web pages (browser.ad_rule): a JSON array of rules in WebViewInjector's rule
 * JSON, e.g. [{"rule_type":4,"host":"news.example.org","selector":"div.ad"}]. Each rule not stored
 * yet is stored with AdBlockManager.insertRule, so one loaded again keeps its hit count.
 */
public class AdRuleConfig extends BaseConfig {

    public AdRuleConfig() {
        super("browser.ad_rule");
    }

    @Override
    protected void parseValue(String json) throws Exception {
        JSONArray arr = new JSONArray(json);
        for (int i = 0; i < arr.length(); i++) {
            // The object is turned back into JSON text, and that text, not the original input, is
            // what gets hashed and stored.
            String rule = arr.getJSONObject(i).toString();
            // queryNumEntries counts rows whose rule_hash equals the text's hash; only a count of
            // 0 inserts, so a stored rule keeps its row.
            if (DatabaseUtils.queryNumEntries(BrowserDatabaseHelper.getInstance().getReadableDatabase(), "ad_rules",
                    "rule_hash = ?", new String[] { UrlHasher.hash(rule) }) == 0) {
                AdBlockManager.getInstance().insertRule(rule, null, 0);
            }
        }
    }
}
