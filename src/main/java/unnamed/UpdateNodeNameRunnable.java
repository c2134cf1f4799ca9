/*
 * When run, calls the page's updateNodeName script with a fixed text literal, reaching the
 * activity through owner.parent.bridge.
 */
package unnamed;

class UpdateNodeNameRunnable implements Runnable {

	final NodeCheckCallback owner;
	UpdateNodeNameRunnable(NodeCheckCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.parent.bridge.activity.runJavaScript("updateNodeName('无可用节点')");
	}
	
}
