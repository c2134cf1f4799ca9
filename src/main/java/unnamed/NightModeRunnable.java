/*
 * When run, switches the browser between the night and default themes. It sets ThemeManager's
 * theme, stores the choice under browser_theme in AppSettings, and calls the page's applyNightMode
 * or disableNightMode script. In both cases it then refreshes the activity's theme.
 */
package unnamed;

class NightModeRunnable implements Runnable {

	final BrowserJsBridge owner;
	final boolean nightMode;

	NightModeRunnable(BrowserJsBridge owner, boolean nightMode) {
		this.owner = owner;
		this.nightMode = nightMode;
	}

	@Override
	public void run() {
		if(this.nightMode) {
			this.owner.activity.runJavaScript("applyNightMode();");
			ThemeManager.getInstance().setTheme("night");
			AppSettings.getInstance().put("browser_theme", "night");
		} else {
			ThemeManager.getInstance().setTheme("default");
			AppSettings.getInstance().put("browser_theme", "default");
			this.owner.activity.runJavaScript("disableNightMode();");
		}
		this.owner.activity.refreshTheme();
	}
	
}
