package unnamed;

import android.content.Intent;

import com.veldeza.browser.PhoneBrowserActivtyDelegate;

public class WechatShareTask implements Runnable {

	final PhoneBrowserActivtyDelegate delegate;
	final String url;
	final String title;

	public WechatShareTask(PhoneBrowserActivtyDelegate delegate, String url,
			String title) {
		this.delegate = delegate;
		this.url = url;
		this.title = title;
	}

	/**
	 * url must be non-null because startsWith is called on it. Event 13 fires only for "x:" pages,
	 * after the share activity has been started.
	 */
	@Override
	public void run() {
		String iconPath = FavIconHelper.getInstance().getIconPath(url);
		
		Intent i = new Intent("com.x.addon.wechatshare");
		i.addCategory("x.category.addon");
		i.putExtra("image", iconPath);
		i.putExtra("title", title);
		i.putExtra("url", url);
		delegate.activity.startActivity(i);
		
		if (url.startsWith("x:")) {
			EventBus.getInstance().fireEvent(13);
		}
	}
}
