/*
 * Only passes its key, browser.plugin, to BaseConfig and overrides nothing.
 */
package unnamed;

/**
 * Add-on list (browser.plugin). Nothing reads it yet; the JSON is kept and saved.
 */
public class PluginConfig extends BaseConfig {

    public PluginConfig() {
        super("browser.plugin");
    }
}
