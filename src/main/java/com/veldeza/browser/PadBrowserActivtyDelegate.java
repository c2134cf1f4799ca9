/*
 * A BrowserActivity delegate that only sets the main_frame content layout when the activity is
 * created. Every other callback it overrides is empty, so page, tab, icon and error events have no
 * effect here.
 */
package com.veldeza.browser;

import android.graphics.Bitmap;
import android.os.Bundle;

import unnamed.BrowserTab;

public class PadBrowserActivtyDelegate extends BrowserActivityDelegate {

   /**
    * The activity is only handed to the base delegate; this class keeps no state of its own.
    */
   public PadBrowserActivtyDelegate(BrowserActivity activity) {
       super(activity);
   }

    @Override
    void focusSearchBox() {

    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        setContentLayout(R.layout.main_frame);
    }

    @Override
    public void refreshTabBar() {

    }

    @Override
    public void onReceivedError(BrowserTab tab, int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onIconReceived(BrowserTab tab, Bitmap bitmap, boolean fromCache) {

    }

    @Override
    public void onProgressChanged(BrowserTab browserTab, int newProgress, boolean post) {

    }

    @Override
    public void onPageStarted(BrowserTab tab, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(BrowserTab tab, String url) {

    }

    @Override
    public boolean shouldOverrideUrl(BrowserTab tab, String url) {
        // Returns false for every tab and url.
        return false;
    }

    @Override
    public void onUrlChanged(BrowserTab tab, String url, boolean first) {

    }

    @Override
    public void onNavigationChanged(BrowserTab tab, String title, boolean first) {

    }
}
