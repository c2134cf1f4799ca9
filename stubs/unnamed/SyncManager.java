// Stand-in for the sync service (server sync of versioned resources). There is no network: the
// registered resources and their last saved values are kept on this machine, in AppSettings.
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each registered resource by type and saves its JSON under "sync_" + its type.
 */
public class SyncManager {
    private static SyncManager instance = null;
    private final Map<String, VersionedResource> resources = new HashMap<String, VersionedResource>();

    public static synchronized SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }

    public synchronized void register(VersionedResource resource) {
        resources.put(resource.getResourceType(), resource);
        AppSettings.getInstance().put("sync_" + resource.getResourceType(), resource.toJson());
    }
}
