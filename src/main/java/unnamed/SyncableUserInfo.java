/*
 * Bridges one AppSettings string to sync: writeValue copies the keys of the stored JSON object
 * into the outgoing object, and applyValue saves an incoming object back as a string.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The user info kept under its resource type in AppSettings, as a JSON object, so it can be synced.
 */
public class SyncableUserInfo extends VersionedResource {

    public SyncableUserInfo(String resType) {
        super(resType);
    }

    @Override
    public void writeValue(JSONObject json) throws JSONException {
        // A missing setting reads as "{}" and adds no keys; a key already in json is overwritten
        // by a stored key of the same name.
        JSONObject info = new JSONObject(AppSettings.getInstance().getString(getResourceType(), "{}"));
        Iterator<String> keys = info.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            json.put(key, info.get(key));
        }
    }

    @Override
    public void applyValue(JSONObject json) throws JSONException {
        AppSettings.getInstance().put(getResourceType(), json.toString());
    }
}
