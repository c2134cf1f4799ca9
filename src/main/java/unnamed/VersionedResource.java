/*
 * Wraps one resource with a local version counter, the version last applied, a state code and an
 * optional pending server value. applyServerUpdate applies a newer server value through the
 * subclass's applyValue when the local and applied versions match. When local use has pushed the
 * version ahead, the server value is only held raw in pendingValue. toJson writes the current
 * value through writeValue, and toSaveString writes only the pending value.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

abstract public class VersionedResource {
	private String resourceType = null;
	private int versionCode = 0;
	private int appliedVersion = 0;
	private int state = 0;
	private boolean used = false;
	private String pendingValue = null;
	public VersionedResource(String resType) {
		resourceType = resType;
	}
	public int getVersionCode(){
		return versionCode;
	}
	public void setState(int newState){
		state = newState;
	}
	public abstract void writeValue(JSONObject json) throws JSONException;
	public abstract void applyValue(JSONObject json) throws JSONException;
	public void applyServerUpdate(JSONObject json) throws JSONException{
		int serverVC = json.getInt("version_code");
		// In sync, with both versions at 2: a server version of 5 sets both versions to 5 before
		// applyValue runs, then sets state 3. After markUsed, the version is 3 and the applied
		// version 2: server 5 is stored as pending and versionCode stays 3.
		if(appliedVersion == versionCode){
			if(serverVC > versionCode){
				String value = json.getString("res_value");
				JSONObject valueJson = new JSONObject(value);
				this.versionCode = serverVC;
				this.appliedVersion = serverVC;
				applyValue(valueJson);
				this.state = 3;
			}
		}else if(versionCode > appliedVersion){
			if(serverVC > appliedVersion){
				pendingValue = json.getString("res_value");
				state = 3;
			}
		}
	}
	public String getResourceType(){
		return this.resourceType;
	}
	public int getState(){
		return this.state;
	}
	public void markUsed(){
		// Only the first call raises versionCode, but every call sets state 4.
		if(!used){
			used = true;
			versionCode++;
		}
		state = 4;
	}
	public String serializeValue() throws JSONException{
		JSONObject valueJson = new JSONObject();
		writeValue(valueJson);
		return valueJson.toString();
	}
	public String toSaveString(){
		// Returns null when nothing is pending. If building the JSON fails, the pending value is
		// dropped.
		if(pendingValue != null){
			try{
				JSONObject dataJson = new JSONObject();
				dataJson.put("resource_type", resourceType);
				dataJson.put("version_code", versionCode);
				dataJson.put("res_value", pendingValue);
				return dataJson.toString();
			}catch(Exception e){
				e.printStackTrace();
				pendingValue = null;
				return null;
			}
		}else{
			return null;
		}
	}
	public String toJson(){
		JSONObject dataJson = new JSONObject();
		try{
			dataJson.put("resource_type", resourceType);
			dataJson.put("version_code", versionCode);
			dataJson.put("res_value", serializeValue());
		}catch(Exception e){
			e.printStackTrace();
		}
		return dataJson.toString();
	}
}
