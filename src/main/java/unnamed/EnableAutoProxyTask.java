/*
 * Shows a long toast saying auto-proxy mode is active; it only informs and changes no setting.
 */
package unnamed;

import android.widget.Toast;

import com.veldeza.browser.R;

/**
 * Tells the user that auto-proxy mode is on; run on the UI thread.
 */
public class EnableAutoProxyTask implements Runnable {

	final BrowserJsBridge bridge;

	public EnableAutoProxyTask(BrowserJsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		Toast.makeText(bridge.activity, R.string.toast_active_auto_proxy_mode, Toast.LENGTH_LONG).show();
	}
}
