/*
 * Starts a share add-on activity through an implicit intent that carries the page URL, its title
 * and the resolved icon path. After the activity starts, it fires an EventBus event when the URL
 * is an x: address.
 */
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

	@Override
	public void run() {
		String iconPath = FavIconHelper.getInstance().getIconPath(url);
		
		Intent intent = new Intent("com.x.addon.wechatshare");
		intent.addCategory("x.category.addon");
		intent.putExtra("image", iconPath);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		delegate.activity.startActivity(intent);
		
		if (url.startsWith("x:")) {
			EventBus.getInstance().fireEvent(13);
		}
	}
}
