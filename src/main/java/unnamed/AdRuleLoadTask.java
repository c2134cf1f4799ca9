package unnamed;

class AdRuleLoadTask implements Runnable {

	final AdBlockManager manager;

	AdRuleLoadTask(AdBlockManager manager) {
		this.manager = manager;
	}

	public void run() {
		AdRule rl = (AdRule) ConfigManager.getInstance().get(
				"browser.ad_rule2");
		// Fetches and caches rules only when no cached config exists. The whitelist loads even if
		// the fetch returns null.
		if (rl == null) {
			rl = new AdRule();
			final String resp = HttpClient.getInstance().get(
					rl.getUrl());
			if (resp != null) {
				rl.parse(resp);
				ConfigManager.getInstance().add(rl);
				ConfigManager.getInstance().save(rl,
						true, null, null);
			}
		}

		manager.loadWhiteList();
	}
}
