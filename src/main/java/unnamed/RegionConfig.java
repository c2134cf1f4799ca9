/*
 * A lazily created singleton that passes region questions through to AppInfo's country code and
 * China check.
 */
package unnamed;

/**
 * The user's region, from the device locale (AppInfo).
 */
public class RegionConfig {

    private static RegionConfig instance = null;

    public static synchronized RegionConfig getInstance() {
        if (instance == null) {
            instance = new RegionConfig();
        }
        return instance;
    }

    /** Never null; "" when the locale names no country. */
    public String getCountryCode() {
        return AppInfo.getInstance().getCountryCode();
    }

    /**
     * True whenever AppInfo reports the device as not in China.
     */
    public boolean isOverseas() {
        return !AppInfo.getInstance().isInChina();
    }
}
