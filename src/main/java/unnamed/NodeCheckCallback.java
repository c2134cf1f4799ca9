package unnamed;

import org.json.JSONObject;

/**
 * Gets the result of a node check and tells the page the node's id, or that there is none.
 */
public class NodeCheckCallback {

	final AutoSelectProxyTask parent;

	NodeCheckCallback(AutoSelectProxyTask parent) {
		this.parent = parent;
	}

	public void onNodeChecked(XProxyNode node) {
		if (node == null) {
			parent.bridge.activity.runOnUiThread(new UpdateNodeNameRunnable(this));
		} else {
			parent.bridge.activity.runJavaScript("updateNodeName(" + JSONObject.quote(node.nodeId) + ")");
		}
	}
}
