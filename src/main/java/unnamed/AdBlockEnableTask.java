/*
 * Runnable that asks the AdBlockController singleton to refresh; setEnabled posts it on the UI
 * thread.
 */
package unnamed;

class AdBlockEnableTask implements Runnable {

	final AdBlockManager manager;

	AdBlockEnableTask(AdBlockManager manager) {
		this.manager = manager;
	}

	public void run() {
		AdBlockController.getInstance().refresh();
	}
}
