/*
 * Runnable that passes the url captured at construction to AddonManager.getInstance().openUrl when
 * run.
 */
package unnamed;

class OpenUrlRunnable implements Runnable {
	final BrowserJsBridge owner;
	final String url;
	OpenUrlRunnable(BrowserJsBridge owner, String url) {
		this.owner = owner;
		this.url = url;
	}
	@Override
	public void run() {
		AddonManager.getInstance().openUrl(this.url);
	}
}
