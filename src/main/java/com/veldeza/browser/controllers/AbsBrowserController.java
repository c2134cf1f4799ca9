/*
 * Shared base for the browser's tab controllers. It holds the owning activity, the listener, and
 * each tab's url, title, icon and progress, and it answers most BrowserTab calls with do-nothing
 * defaults that subclasses override. Navigation enters through setUrl, which stores the raw url
 * and hands a converted copy to the subclass's loadUrl. getUrl converts the stored url again on
 * every call, while getIcon inspects the raw one.
 */
package com.veldeza.browser.controllers;

import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.BrowserControllerListener;
import com.veldeza.browser.R;

import unnamed.BrowserTab;
import unnamed.IconManager;

public abstract class AbsBrowserController implements BrowserTab {
	public BrowserActivity activity = null;
	public BrowserControllerListener listener = null;

	public BrowserControllerListener getListener() {
		return listener;
	}

	public BrowserActivity getActivity() {
		return activity;
	}

	/**
	 * Holds whatever setIcon last received; getIcon falls back to it only when the url matches
	 * none of the built-in pages.
	 */
	Drawable icon = null;
	public String url = "";
	String title = "";
	/**
	 * Only remembered here; onShow pushes it to the activity so a tab that becomes visible again
	 * restores its progress bar.
	 */
	int progress = 0;

	public AbsBrowserController(BrowserActivity activity,
			BrowserControllerListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public String getPackageName() {
		return activity.getApplicationInfo().packageName;
	}

	@Override
	public void setProgress(int progress) {
		this.progress = progress;
	}

	@Override
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	@Override
	public void setUrl(String url) {
		// The raw url is kept unformatted for getRawUrl and getIcon. getUrl and loadUrl both see it
		// formatted with mode 2.
		this.url = url;
		loadUrl(IconManager.getInstance().convertUrl(url, 2));
	}

	public String getRawUrl() {
		return url;
	}

	/**
	 * Called from setUrl after the url field is already stored, so a subclass may read getRawUrl
	 * or getUrl inside it.
	 */
	abstract void loadUrl(String url);

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onMotionEvent(MotionEvent event) {
		return false;
	}

	@Override
	public boolean canGoBack() {
		return false;
	}

	@Override
	public boolean canGoForward() {
		return false;
	}

	@Override
	public void reload() {

	}

	@Override
	public boolean canReload() {
		return false;
	}

	@Override
	public boolean hasOptionsMenu() {
		return false;
	}

	/**
	 * The base returns null; subclasses that show a title override it.
	 */
	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onShow() {
		activity.updateProgress(progress);
	}

	@Override
	public void onHide() {

	}

	@Override
	public void onDestroy() {

	}


	@Override
	public String getUrl() {
		return IconManager.getInstance().convertUrl(getRawUrl(), 2);
	}

	@Override
	public boolean handleUrl(String url) {
		return false;
	}

	@Override
	public Drawable getIcon() {
		String url = getRawUrl();
		if (url.indexOf("history.html") >= 0 || url.equals("x:history"))
			return activity.getResources().getDrawable(
					R.drawable.ic_fav_history);
		else if (url.indexOf("bookmark.html") >= 0 || url.equals("x:bookmark"))
			return activity.getResources().getDrawable(
					R.drawable.ic_fav_bookmark);
		else if (url.indexOf("download.html") >= 0 || url.equals("x:download"))
			return activity.getResources().getDrawable(
					R.drawable.ic_fav_download);
		else if (url.indexOf("setting.html") >= 0 || url.equals("x:setting"))
			return activity.getResources().getDrawable(R.drawable.ic_fav_setting);
		else if (url.indexOf("readlater.html") >= 0 || url.equals("x:rl"))
			return activity.getResources().getDrawable(R.drawable.ic_fav_offline_reading);
		else if (url.equals("x:home")) {
			return activity.getResources().getDrawable(R.drawable.ic_fav_home);
		}
		return icon;
	}

	@Override
	public boolean isLoading() {
		// Loading state is owned by the activity's tab manager, not tracked in this object.
		return activity.getTabManager().isLoading(this);
	}
}
