/*
 * Remote command config, registered in ConfigManager under "browser.cmd".
 */
package unnamed;

/**
 * Remote commands (browser.cmd). Nothing reads them yet; the JSON is kept and saved.
 */
public class CommandConfig extends BaseConfig {

    public CommandConfig() {
        // This name is both the ConfigManager key and the saved file name, browser.cmd.json.
        super("browser.cmd");
    }
}
