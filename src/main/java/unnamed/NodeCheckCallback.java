package unnamed;

/**
 * Gets the result of a node check; when no node answers, the page is told there is none.
 */
public class NodeCheckCallback {

	final AutoSelectProxyTask parent;

	NodeCheckCallback(AutoSelectProxyTask parent) {
		this.parent = parent;
	}

	public void onNodeChecked(XProxyNode node) {
		if (node == null) {
			parent.bridge.activity.runOnUiThread(new UpdateNodeNameRunnable(this));
		}
	}
}
