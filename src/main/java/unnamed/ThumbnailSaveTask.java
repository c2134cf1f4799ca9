/*
 * Writes a tab's thumbnail bitmap to the path IconManager resolves from a file name derived from
 * the tab's URL. Nothing is written when FileUtils gives no name.
 */
package unnamed;

import android.graphics.Bitmap;

import com.veldeza.browser.PhoneBrowserActivtyDelegate;

public class ThumbnailSaveTask implements Runnable {

	final BrowserTab tab;
	final Bitmap bitmap;
	final PhoneBrowserActivtyDelegate delegate;

	public ThumbnailSaveTask(PhoneBrowserActivtyDelegate delegate,
			BrowserTab tab, Bitmap bitmap) {
		this.delegate = delegate;
		this.tab = tab;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		String fileName = FileUtils.fileNameOf(tab.getUrl());
		if (fileName != null) {
			String path = IconManager.getInstance().resolvePath(fileName, 1);
			BrowserUtils.write(bitmap, path);
		}
	}

}
