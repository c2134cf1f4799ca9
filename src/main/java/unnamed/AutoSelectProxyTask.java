/*
 * Runnable that asks XProxyManager to auto-select a node, passing a NodeCheckCallback built around
 * this task, which keeps the bridge.
 */
package unnamed;

/**
 * Asks the proxy manager to pick a node that answers; runs off the UI thread.
 */
public class AutoSelectProxyTask implements Runnable {

	final BrowserJsBridge bridge;

	public AutoSelectProxyTask(BrowserJsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		XProxyManager.getInstance().autoSelectNode(new NodeCheckCallback(this));
	}
}
