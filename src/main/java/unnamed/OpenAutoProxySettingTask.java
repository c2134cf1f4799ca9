package unnamed;

import android.app.AlertDialog;

import com.veldeza.browser.R;

/**
 * Shows what auto-proxy mode does; run on the UI thread.
 */
public class OpenAutoProxySettingTask implements Runnable {

	final BrowserJsBridge bridge;

	public OpenAutoProxySettingTask(BrowserJsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		new AlertDialog.Builder(bridge.activity)
				.setTitle(R.string.web_str_setting_active_auto_proxy_mode)
				.setMessage(R.string.tips_auto_proxy)
				.setPositiveButton(R.string.btn_text_ok, null)
				.show();
	}
}
