/*
 * Runnable that reports an "access_web_site" stats event with the URL's host, encoded by
 * FileUtils. It reports only when the "stat_web_access" config is "true", so reporting stays off
 * when the config is unset.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.veldeza.browser.controllers.WebViewBrowserController;

import java.util.HashMap;
import java.util.Map;

public class StatWebAccessTask implements Runnable {

	final WebViewBrowserController controller;
	
	final String url;
	
	public StatWebAccessTask(WebViewBrowserController controller, String url) {
		super();
		this.controller = controller;
		this.url = url;
	}

	@Override
	public void run() {
		if (AppSettings.getInstance().getConfig("stat_web_access","false").equals("true")) {
			String host = Uri.parse(url).getHost();
			// URLs without a host, such as about:blank, report nothing.
			if (!TextUtils.isEmpty(host)) {
				Map<String,Object> data=new HashMap<String,Object>();
				data.put("host", FileUtils.encode(host));
				StatsReporter.reportEvent(controller.activity, "access_web_site", data, 1);
			}
		}
	}

}
