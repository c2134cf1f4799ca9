package unnamed;

/**
 * Ad-block config (browser.ad_rule). Nothing reads it yet; the JSON is kept and saved.
 */
public class AdRuleConfig extends BaseConfig {

    public AdRuleConfig() {
        super("browser.ad_rule");
    }
}
