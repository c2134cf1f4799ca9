package unnamed;

/**
 * UI layout config (browser.layout). Nothing reads it yet; the JSON is kept and saved.
 */
public class LayoutConfig extends BaseConfig {

    public LayoutConfig() {
        super("browser.layout");
    }
}
