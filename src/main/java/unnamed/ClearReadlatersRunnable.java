/*
 * When run, calls native_call_clearReadlaters() in the page through the task's bridge activity;
 * ClearReadlatersTask posts it to the UI thread after clearing storage.
 */
package unnamed;

class ClearReadlatersRunnable implements Runnable {
	
	final ClearReadlatersTask task;
	ClearReadlatersRunnable(ClearReadlatersTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		this.task.bridge.activity.runJavaScript("native_call_clearReadlaters()");
	}
	
}
