/*
 * Download prompt built on DownloadTaskBase, holding the url, user agent, content disposition,
 * MIME type and length of a download. On confirm it shows a started toast and hands these details
 * to the DownloadController singleton. It can also copy the link, and cancel does nothing. The
 * activity passed in goes to the superclass, while toasts and the clipboard use the delegate's
 * activity.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.BrowserActivityDelegate;
import com.veldeza.browser.R;

public class DownloadOptionTask extends DownloadTaskBase {

	final BrowserActivityDelegate delegate;
	final String url;
	final String userAgent;
	final String contentDisposition;
	final String mimeType;
	final long contentLength;

	public DownloadOptionTask(final BrowserActivityDelegate delegate, BrowserActivity activity, final String url,
			String userAgent, String contentDisposition, String mimeType, long contentLength) {
		super(activity);
		this.delegate = delegate;
		this.url = url;
		this.userAgent = userAgent;
		this.contentDisposition = contentDisposition;
		this.mimeType = mimeType;
		this.contentLength = contentLength;
	}

	public void onCancel() {
	}

	
	public void onConfirm() {
		Toast.makeText(BrowserActivityDelegate.getActivityOf(delegate), R.string.toast_download_stared, Toast.LENGTH_SHORT)
				.show();
		DownloadController.getInstance().startDownload(url, userAgent, contentDisposition, mimeType,
				contentLength);
	}

	
	public void onCopyLink() {
		final ClipboardManager clip = (ClipboardManager) BrowserActivityDelegate.getActivityOf(delegate)
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip is labelled download_link and replaces whatever the clipboard held.
		clip.setPrimaryClip(ClipData.newPlainText("download_link", url));
		Toast.makeText(BrowserActivityDelegate.getActivityOf(delegate), R.string.toast_copy_link_to_clipboard,
				Toast.LENGTH_SHORT).show();
	}
}
