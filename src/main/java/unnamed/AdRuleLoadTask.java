/*
 * Background task run by AdBlockManager.loadRules. It uses the cached browser.ad_rule2 config
 * section; if none exists, it fetches one from its URL, parses it, registers it and saves it. It
 * then loads the whitelist.
 */
package unnamed;

class AdRuleLoadTask implements Runnable {

	final AdBlockManager manager;

	AdRuleLoadTask(AdBlockManager manager) {
		this.manager = manager;
	}

	public void run() {
		AdRule config = (AdRule) ConfigManager.getInstance().get(
				"browser.ad_rule2");
		if (config == null) {
			config = new AdRule();
			final String resp = HttpClient.getInstance().get(
					config.getUrl());
			// A failed fetch caches nothing, so the next load tries again.
			if (resp != null) {
				config.parse(resp);
				ConfigManager.getInstance().addSection(config);
				ConfigManager.getInstance().save(config,
						true, null, null);
			}
		}

		manager.loadWhiteList();
	}
}
