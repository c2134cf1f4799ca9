/*
 * Runnable that reports a "lost_fee_code" stats event carrying the given URL under "fee_code_url".
 * It reports unless the "stat_lost_feecode" config holds something other than "true"; a missing
 * config counts as enabled.
 */
package unnamed;

import com.veldeza.browser.controllers.WebViewBrowserController;

import java.util.HashMap;
import java.util.Map;

public class StatLostFeeCodeTask implements Runnable {

	final WebViewBrowserController controller;
	
	final String feeCodeUrl;
	
	public StatLostFeeCodeTask(WebViewBrowserController controller, String feeCodeUrl) {
		super();
		this.controller = controller;
		this.feeCodeUrl = feeCodeUrl;
	}

	@Override
	public void run() {
		if (AppSettings.getInstance().getConfig("stat_lost_feecode", "true").equals("true")) {
			Map<String,Object> data=new HashMap<String,Object>();
			data.put("fee_code_url", feeCodeUrl);
			StatsReporter.reportEvent(controller.activity, "lost_fee_code", data, 1);
		}
	}

}
