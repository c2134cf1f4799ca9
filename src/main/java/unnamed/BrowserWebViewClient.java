/*
 * Routes a browser tab's WebView events to its WebViewBrowserController and that controller's
 * listener. Page start and finish update the controller's load state and reset or run the script
 * injector, and a resource request may get an empty body when an ad-block rule matches. HTTP auth
 * and SSL errors are handled with dialogs whose buttons are small listener classes holding a
 * back-reference to this client. The listeners clear the auth dialog's state, which sits in three
 * package-visible fields.
 */
package unnamed;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;
import com.veldeza.browser.controllers.WebViewBrowserController;

import java.io.ByteArrayInputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class BrowserWebViewClient extends WebViewClient {

	final WebViewBrowserController controller;

	/**
	 * Handler, dialog and title of the HTTP auth dialog on screen. showHttpAuthDialog sets them
	 * together, and the three HttpAuth listeners clear them together.
	 */
	HttpAuthHandler pendingAuthHandler;
	AlertDialog authDialog;
	CharSequence authDialogTitle;

	public BrowserWebViewClient(WebViewBrowserController controller) {
		super();
		this.controller = controller;
	}

	// 构建显示证书颁发对象、颁发者及有效期的视图
	private View buildCertificateView(SslCertificate certificate) {
		SslCertificate.DName issuedTo;
		SslCertificate.DName issuedBy;
		String issuedOn;
		String expiresOn;

		// Stays null when there is no certificate, and showSslCertificateDialog then shows no
		// dialog at all.
		View certificateView = null;

		if (certificate != null) {
			certificateView = LayoutInflater.from(controller.activity).inflate(
					R.layout.ssl_certificate, null);

			// Each distinguished name is optional; a missing one leaves its three fields as the
			// layout defines them.
			issuedTo = certificate.getIssuedTo();
			if (issuedTo != null) {
				((TextView) certificateView.findViewById(R.id.to_common))
						.setText(issuedTo.getCName());
				((TextView) certificateView.findViewById(R.id.to_org))
						.setText(issuedTo.getOName());
				((TextView) certificateView.findViewById(R.id.to_org_unit))
						.setText(issuedTo.getUName());
			}
			issuedBy = certificate.getIssuedBy();
			if (issuedBy != null) {
				((TextView) certificateView.findViewById(R.id.by_common))
						.setText(issuedBy.getCName());
				((TextView) certificateView.findViewById(R.id.by_org))
						.setText(issuedBy.getOName());
				((TextView) certificateView.findViewById(R.id.by_org_unit))
						.setText(issuedBy.getUName());
			}

			// Validity dates go through formatCertificateDate, so a date that can't be parsed is
			// shown exactly as the certificate gives it.
			issuedOn = formatCertificateDate(certificate.getValidNotBefore());
			((TextView) certificateView.findViewById(R.id.issued_on))
					.setText(issuedOn);

			expiresOn = formatCertificateDate(certificate.getValidNotAfter());
			((TextView) certificateView.findViewById(R.id.expires_on))
					.setText(expiresOn);
		}
		return certificateView;

	}

	/**
	 * Parses the date string with the default DateFormat and renders it again in the user's date
	 * format. If parsing fails, the input is returned unchanged, and null becomes an empty string.
	 */
	private String formatCertificateDate(String date) {
		String formattedDate = null;
		if (date != null) {
			Date parsedDate = null;
			try {
				parsedDate = DateFormat.getInstance().parse(date);
			} catch (ParseException ex) {
				// Ignored, if the date can't be parsed, we'll use the original
				// string.
			}
			if (parsedDate != null) {
				java.text.DateFormat df = android.text.format.DateFormat
						.getDateFormat(controller.activity);
				formattedDate = df.format(parsedDate);
			}
		}
		return (formattedDate != null) ? formattedDate : (date != null ? date
				: "");
	}

	/**
	 * defaultUsername prefills the username field. A null title becomes host : "realm", and a focusId
	 * of 0 focuses the username field.
	 */
	private void showHttpAuthDialog(HttpAuthHandler handler, final String host,
			final String realm, String title, String defaultUsername,
			String defaultPassword, int focusId) {
		BrowserActivity activity = controller.activity;
		View v = View.inflate(activity, R.layout.http_authentication, null);
		EditText usernameEdit = (EditText) v.findViewById(R.id.username_edit);
		EditText passwordEdit = (EditText) v.findViewById(R.id.password_edit);
		if (defaultUsername != null) {
			usernameEdit.setText(defaultUsername);
		}
		if (defaultPassword != null) {
			passwordEdit.setText(defaultPassword);
		}
		if (title == null) {
			title = host + " : \"" + realm + "\"";
		}
		// Kept on the client so whichever of OK, Cancel or the cancel listener fires can clear all
		// three fields.
		authDialogTitle = title;
		pendingAuthHandler = handler;
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title)
				.setIcon(android.R.drawable.ic_dialog_alert).setView(v)
				.setPositiveButton(R.string.btn_text_ok,
						new HttpAuthPositiveListener(this, usernameEdit,
								passwordEdit, host, realm, handler))
				.setNegativeButton(R.string.btn_text_cancel,
						new HttpAuthNegativeListener(this, handler))
				.setOnCancelListener(new HttpAuthCancelListener(this, handler))
				.create();
		// Asks for the soft keyboard to open with the dialog so the focused field can take typing
		// at once.
		Window window = dialog.getWindow();
		window.setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		dialog.show();

		// Runs after show() because the focus target is looked up through the dialog's own views.
		if (focusId != 0) {
			dialog.findViewById(focusId).requestFocus();
		} else {
			usernameEdit.requestFocus();
		}
		authDialog = dialog;
	}

	/*
	 * 显示证书详情对话框，点击确定后重新显示SSL错误警告
	 */
	final void showSslCertificateDialog(final WebView view,
			final SslErrorHandler handler, final SslError error) {
		// Without a certificate in the error, no details dialog is shown.
		View certificateView = buildCertificateView(error.getCertificate());
		if (certificateView != null) {
			LayoutInflater factory = LayoutInflater.from(controller.activity);
			final LinearLayout placeholder = (LinearLayout) certificateView
					.findViewById(R.id.placeholder);

			// One warning row is added for each flag set in the error, in the order untrusted,
			// mismatch, expired, not yet valid; an untrusted, expired certificate shows two rows.
			if (error.hasError(SslError.SSL_UNTRUSTED)) {
				LinearLayout ll = (LinearLayout) factory.inflate(
						R.layout.ssl_warning, placeholder, false);
				TextView warning = (TextView) ll.findViewById(R.id.warning);
				warning.setText(R.string.ssl_untrusted);
				placeholder.addView(ll);
			}
			if (error.hasError(SslError.SSL_IDMISMATCH)) {
				LinearLayout ll = (LinearLayout) factory.inflate(
						R.layout.ssl_warning, placeholder, false);
				TextView warning = (TextView) ll.findViewById(R.id.warning);
				warning.setText(R.string.ssl_mismatch);
				placeholder.addView(ll);
			}
			if (error.hasError(SslError.SSL_EXPIRED)) {
				LinearLayout ll = (LinearLayout) factory.inflate(
						R.layout.ssl_warning, placeholder, false);
				TextView warning = (TextView) ll.findViewById(R.id.warning);
				warning.setText(R.string.ssl_expired);
				placeholder.addView(ll);
			}
			if (error.hasError(SslError.SSL_NOTYETVALID)) {
				LinearLayout ll = (LinearLayout) factory.inflate(
						R.layout.ssl_warning, placeholder, false);
				TextView warning = (TextView) ll.findViewById(R.id.warning);
				warning.setText(R.string.ssl_not_yet_valid);
				placeholder.addView(ll);
			}
			// OK reopens the security warning through SslRetryListener, so the user must still
			// continue or cancel; cancelling this dialog does nothing.
			new AlertDialog.Builder(controller.activity)
					.setTitle(R.string.ssl_certificate)
					.setIcon(
							R.drawable.ic_dialog_browser_certificate_partially_secure)
					.setView(certificateView)
					.setPositiveButton(R.string.btn_text_ok,
							new SslRetryListener(this, view, handler, error))
					.setOnCancelListener(new SslEmptyCancelListener(this))
					.show();
		}
	}

	/*
	 * 记录历史纪录
	 */
	@Override
	public void doUpdateVisitedHistory(WebView view, String url,
			boolean isReload) {
		// The history, page start, finish and error callbacks pass the URL through
		// IconManager.convertUrl before the listener sees it; shouldOverrideUrlLoading passes the
		// raw url.
		controller.getListener().onUpdateVisitedHistory(controller,
				IconManager.getInstance().convertUrl(url, 2),
				isReload);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		controller.getListener().onPageFinished(controller,
				IconManager.getInstance().convertUrl(url, 2));
		// Page start sets the load state to 1 and page finish sets it to 3. Keep both calls in
		// step.
		WebViewBrowserController.setLoadState(controller, 3);

		AdBlockController.getInstance().notifyEvent(6);
		// The injector gets the raw url, not the converted one reported above.
		WebViewInjector.getInstance().inject(view, url);
	}

	@Override
	public void onPageStarted(WebView view, final String url, Bitmap favicon) {
		controller.getListener().onPageStarted(controller,
				IconManager.getInstance().convertUrl(url, 2),
				favicon);
		// Blocked counts are reset only when ad blocking is on and the controller reports it is
		// loading, so counting starts fresh for the new load.
		if (AppSettings.getInstance().adBlockEnabled) {
			if (controller.isLoading()) {
				AdBlockManager.getInstance().resetBlockedCount();
			}
		}
		WebViewBrowserController.setLoadState(controller, 1);

		// Paired with the inject call in onPageFinished.
		WebViewInjector.getInstance().reset(view);
		controller.bridge.pageUrl = url;
		// Disabled at every page start; this class never turns it back on.
		controller.setContextMenuEnabled(false);
		Log.i("js-console", "#####>>>> on start load");
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		controller.getListener().onReceivedError(controller, errorCode, description,
				IconManager.getInstance().convertUrl(failingUrl, 2));
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler,
			String host, String realm) {
		String username = null;
		String password = null;

		// Stored credentials are tried only when the handler allows reuse, and a stored pair with
		// both values proceeds without a dialog.
		boolean reuseHttpAuthUsernamePassword = handler
				.useHttpAuthUsernamePassword();

		if (reuseHttpAuthUsernamePassword && view != null) {
			String[] credentials = view.getHttpAuthUsernamePassword(host,
					realm);
			if (credentials != null && credentials.length == 2) {
				username = credentials[0];
				password = credentials[1];
			}
		}

		if (username != null && password != null) {
			handler.proceed(username, password);
		} else {
			// Without usable stored credentials, a dialog appears only while the controller
			// reports loading; otherwise the request is cancelled at once.
			if (controller.isLoading()) {
				showHttpAuthDialog(handler, host, realm, null, null, null, 0);
			} else {
				handler.cancel();
			}
		}
	}

	@Override
	public void onReceivedLoginRequest(WebView view, String realm,
			String account, String args) {
		super.onReceivedLoginRequest(view, realm, account, args);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// An SSL error that arrives while nothing is loading is cancelled without asking the user.
		if (!controller.isLoading()) {
			handler.cancel();
			return;
		}

		if (AppSettings.getInstance().showSecurityWarnings()) {
			LayoutInflater factory = LayoutInflater.from(controller.activity);
			View sslWarningLayout = factory.inflate(R.layout.ssl_warnings, null);
			LinearLayout placeholder = (LinearLayout) sslWarningLayout
					.findViewById(R.id.placeholder);

			// These rows mirror those in showSslCertificateDialog, one per error flag.
			if (error.hasError(SslError.SSL_UNTRUSTED)) {
				LinearLayout ll = (LinearLayout) factory.inflate(
						R.layout.ssl_warning, null);
				TextView warning = (TextView) ll.findViewById(R.id.warning);
				warning.setText(R.string.ssl_untrusted);
				placeholder.addView(ll);
			}
			if (error.hasError(SslError.SSL_IDMISMATCH)) {
				LinearLayout ll = (LinearLayout) factory.inflate(
						R.layout.ssl_warning, null);
				TextView warning = (TextView) ll.findViewById(R.id.warning);
				warning.setText(R.string.ssl_mismatch);
				placeholder.addView(ll);
			}
			if (error.hasError(SslError.SSL_EXPIRED)) {
				LinearLayout ll = (LinearLayout) factory.inflate(
						R.layout.ssl_warning, null);
				TextView warning = (TextView) ll.findViewById(R.id.warning);
				warning.setText(R.string.ssl_expired);
				placeholder.addView(ll);
			}
			if (error.hasError(SslError.SSL_NOTYETVALID)) {
				LinearLayout ll = (LinearLayout) factory.inflate(
						R.layout.ssl_warning, null);
				TextView warning = (TextView) ll.findViewById(R.id.warning);
				warning.setText(R.string.ssl_not_yet_valid);
				placeholder.addView(ll);
			}

			// Continue proceeds, and View certificate opens the details dialog, whose OK returns
			// here. Cancel and backing out both cancel the handler.
			new AlertDialog.Builder(controller.activity)
					.setTitle(R.string.security_warning)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setView(sslWarningLayout)
					.setPositiveButton(R.string.ssl_continue,
							new SslProceedListener(this, handler))
					.setNeutralButton(R.string.view_certificate,
							new SslViewCertificateListener(this, view, handler,
									error))
					.setNegativeButton(R.string.btn_text_cancel,
							new SslNegativeClickListener(this, handler))
					.setOnCancelListener(new SslCancelListener(this, handler))
					.show();
		} else {
			// With warnings switched off, the default WebViewClient behaviour applies, which
			// cancels the request.
			super.onReceivedSslError(view, handler, error);
		}
	}

	/*
	 * 广告过滤
	 */
	@SuppressWarnings("deprecation")
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

		// The controller's current url is checked against the whitelist and the request URL
		// against the block rules. A match gets an empty text/plain body instead of a network
		// fetch; null lets WebView load the resource itself.
		if (AppSettings.getInstance().adBlockEnabled
				&& !AdBlockManager.getInstance().isWhitelisted(this.controller.url)
				&& AdBlockManager.getInstance().shouldBlock(url)) {
			return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes()));
		}

		return null;
	}

	/*
	 * 返回false不拦截，返回true拦截
	 * 
	 * return true，webkit本身将不会接手该url的访问，这意味着你需要自己去实现浏览器跳转的逻辑
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, final String url) {
		AppSettings appSettings = AppSettings.getInstance();
		// With rewriting off, only the listener can claim the URL; otherwise the default handling
		// decides.
		if (appSettings.urlRewriteDisabled) {
			boolean b = controller.getListener().shouldOverrideUrl(
					controller, url);
			return b ? true : super.shouldOverrideUrlLoading(view, url);
		} else {
			// The rewrite is computed before the listener runs, but the listener still sees the
			// original url; if the listener claims it, the rewrite is dropped.
			String afterRewriteUrl = WebViewBrowserController.rewriteUrl(controller, url);
			boolean b = controller.getListener().shouldOverrideUrl(
					controller, url);
			if (b) {
				// 什么都不要做
				return true;
			} else {
				// A changed URL is loaded in place of the original, and returning true stops the
				// original navigation.
				if (!afterRewriteUrl.equals(url)) {
					// 如果产生了url的rewrite,将其转发
					controller.webView.loadUrl(afterRewriteUrl);
					return true;
				} else {
					// URLs with the x: prefix are converted by IconManager and loaded instead;
					// this check exists only on the rewrite-enabled path.
					if (url.startsWith("x:")){
						controller.webView.loadUrl(IconManager.getInstance().convertUrl(url, 2));
						return true;
					}
					return super.shouldOverrideUrlLoading(view, url);
				}
			}
		}

	}
}
