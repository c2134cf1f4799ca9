/*
 * Remote config under browser.ad_rule2 whose parseValue feeds each array string to
 * AdBlockManager.addBlockedRule.
 */
package unnamed;

import org.json.JSONArray;

/**
 * Ad-block rule list (browser.ad_rule2): a JSON array of host/path rules, e.g.
 * ["ads.example.com", "tracker.example.net/pixel"]. Each parsed rule goes into
 * AdBlockManager's blocked set.
 */
public class AdRule extends BaseConfig {

    public AdRule() {
        super("browser.ad_rule2");
    }

    @Override
    protected void parseValue(String json) throws Exception {
        JSONArray arr = new JSONArray(json);
        // Rules are added one at a time, so an element that fails leaves the earlier ones added.
        for (int i = 0; i < arr.length(); i++) {
            AdBlockManager.getInstance().addBlockedRule(arr.getString(i));
        }
    }
}
