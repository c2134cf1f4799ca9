// Stand-in for the analytics service (event reporting to a statistics server). The service is
// not rebuilt: each event is logged with its name, map and count.
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * One analytics event under three names: reportEvent does the work, onEvent and report delegate.
 */
public class StatsReporter {
    private static final String TAG = "stats";

    public static void reportEvent(Context context, String name, Map<String, ?> values, int count) {
        Log.i(TAG, name + " " + values + " x" + count);
    }

    public static void onEvent(Context context, String name, Map<String, ?> values, int count) {
        reportEvent(context, name, values, count);
    }

    public static void report(Context context, String name) {
        reportEvent(context, name, new HashMap<String, Object>(), 1);
    }
}
