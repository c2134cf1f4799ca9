// Stand-in for the analytics service (event reporting to a statistics server). The service is
// not rebuilt: events are logged and the recent ones kept in memory.
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One analytics event under three names: reportEvent does the work, onEvent and report delegate.
 */
public class StatsReporter {
    private static final String TAG = "stats";
    private static final int MAX_EVENTS = 50;
    private static final List<Event> events = new ArrayList<Event>();

    /** An event as it was reported. */
    public static class Event {
        public final String name;
        public final Map<String, ?> values;
        public final int count;

        Event(String name, Map<String, ?> values, int count) {
            this.name = name;
            this.values = values;
            this.count = count;
        }
    }

    public static void reportEvent(Context context, String name, Map<String, ?> values, int count) {
        Log.i(TAG, name + " " + values + " x" + count);
        synchronized (events) {
            if (events.size() == MAX_EVENTS) {
                events.remove(0);
            }
            events.add(new Event(name, values, count));
        }
    }

    public static void onEvent(Context context, String name, Map<String, ?> values, int count) {
        reportEvent(context, name, values, count);
    }

    public static void report(Context context, String name) {
        reportEvent(context, name, new HashMap<String, Object>(), 1);
    }

    /** The last events received, oldest first (at most 50). */
    public static List<Event> getRecentEvents() {
        synchronized (events) {
            return new ArrayList<Event>(events);
        }
    }
}
