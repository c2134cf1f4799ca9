/*
 * Maps a URL to an icon. Exact matches on a few x: addresses get bundled drawables from resources.
 * Any other URL is turned into a file path by IconManager and loaded through ImageLoader as a
 * drawable, a scaled drawable or a bitmap, or returned as a path.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.veldeza.browser.R;

public class FavIconHelper {

	/**
	 * Creates the shared instance on the first call; later calls return the same object.
	 */
	public static FavIconHelper getInstance() {
		if (instance == null) {
			instance = new FavIconHelper();
		}
		return instance;
	}

	public Drawable getFavIconDrawable(Context context, String url) {
		// A null or empty URL yields null without reaching IconManager.
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		// Only these six exact strings use bundled icons; any other value, including other x:
		// strings, falls through to the file-based lookup.
		if (url.equals("x:history")) {
			return context.getResources().getDrawable(R.drawable.ic_fav_history);
		} else if (url.equals("x:home")) {
			return context.getResources().getDrawable(R.drawable.ic_fav_home);
		} else if (url.equals("x:rl")) { // reading list
			return context.getResources().getDrawable(R.drawable.ic_fav_offline_reading);
		}
		else if (url.equals("x:setting")) {
			return context.getResources().getDrawable(R.drawable.ic_fav_setting);
		}
		else if (url.equals("x:download")) {
			return context.getResources().getDrawable(R.drawable.ic_fav_download);
		} else if (url.equals("x:bookmark")) {
			return context.getResources().getDrawable(R.drawable.ic_fav_bookmark);
		} 
		return getIconDrawable(url);
	}

	public Drawable getIconDrawable(String url) {
		return getScaledDrawable(url, 1.0F);
	}

	public Drawable getScaledDrawable(String url, float ratio) {
		String fileName = IconManager.getInstance().resolvePath(url, 1);
		return ImageLoader.getInstance().loadDrawable(fileName, ratio);
	}
	
	public Bitmap getBitmap(String url) {
		String fileName = IconManager.getInstance().resolvePath(url, 1);
		return ImageLoader.getInstance().loadBitmap(fileName);
	}
	
	public String getIconPath(String url) {
		// Resolves in two steps: the URL is resolved with a second argument of 0, and that result
		// is resolved again with 1 to give the returned path.
		String iconFileName = IconManager.getInstance().resolvePath(url, 0);
		return IconManager.getInstance().resolvePath(iconFileName, 1);
	}

	private static FavIconHelper instance;
}
