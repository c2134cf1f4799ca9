/*
 * A lazily created singleton that hands out HttpConfig objects with fixed timeouts and a
 * User-Agent built from the Android release.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * Holds the app-wide preferences that are not user settings; for now the HTTP settings
 * HttpClient is set up with.
 */
public class PreferenceManager {

    private static PreferenceManager instance = null;

    /** Timeouts in milliseconds and the User-Agent header of HttpClient's requests. */
    public static class HttpConfig {
        public int connectTimeout = 10000;
        public int readTimeout = 15000;
        public String userAgent = "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + ")";
    }

    /**
     * Synchronized so that two threads calling it for the first time at once cannot create two
     * instances.
     */
    public static synchronized PreferenceManager getInstance() {
        if (instance == null) {
            instance = new PreferenceManager();
        }
        return instance;
    }

    /** Nothing is read from context yet: the HTTP settings are the defaults in HttpConfig. */
    public void init(Context context) {
    }

    /**
     * Returns a fresh HttpConfig on each call, so a caller that changes its fields changes only
     * its own copy.
     */
    public HttpConfig getHttpConfig() {
        return new HttpConfig();
    }
}
