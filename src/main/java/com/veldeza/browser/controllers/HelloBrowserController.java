/*
 * Minimal placeholder tab that shows one TextView: it starts as "Hello World", each load replaces
 * the text with the loaded url, and the title follows that text.
 */
package com.veldeza.browser.controllers;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.BrowserControllerListener;

public class HelloBrowserController extends AbsBrowserController {
	private TextView textView = null;

	public HelloBrowserController(BrowserActivity activity,
			BrowserControllerListener listener) {
		super(activity, listener);
		textView = new TextView(activity);
		textView.setText("Hello World");
	}

	@Override
	public String getTitle() {
		return textView.getText().toString();
	}

	@Override
	public void onSharedPreferenceChanged(String key, SharedPreferences prefs) {

	}

	@Override
	public boolean shouldHandle(String url, SharedPreferences prefs) {
		return false;
	}

	@Override
	void loadUrl(String url) {
		// Because getTitle reads this view's text, loading "a" makes the title "you load url
		// is:a".
		textView.setText("you load url is:" + url);
	}

	@Override
	public View getView() {
		return textView;
	}

	@Override
	public Drawable getIcon() {
		// Returning null here overrides the base lookup, so even built-in page urls get no icon.
		return null;
	}

	@Override
	public void stopLoading() {

	}

}
