/*
 * Idle handler that fires EventBus event 0 when the queue goes idle; returning false removes it
 * after that single run.
 */
package unnamed;

import android.os.MessageQueue;

import com.veldeza.browser.BrowserActivity;

public class IdleFlushHandler implements MessageQueue.IdleHandler {

	final BrowserActivity activity;

	public IdleFlushHandler(BrowserActivity activity) {
		this.activity = activity;
	}

	public boolean queueIdle() {
		EventBus.getInstance().fireEvent(0);
		return false;
	}
}
