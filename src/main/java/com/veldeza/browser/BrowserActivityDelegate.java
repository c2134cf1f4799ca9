/*
 * Turns tab events from BrowserControllerListener into UI changes on a BrowserActivity. Those
 * changes cover the progress bar, the search-box toolbar, the back and forward buttons and the
 * float button's drawable level. The class also routes downloads and decides whether a URL is
 * taken over from the WebView. The pageLoaded flag is set by onPageStarted and onPageFinished and
 * gates when onProgressChanged may hide the bar. progressBar is found by setContentLayout, while
 * toolbar and timers are never assigned here. All three must be set before the callbacks that use
 * them run.
 */
package com.veldeza.browser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.veldeza.browser.controllers.WebViewBrowserController;

import java.net.URLDecoder;

import unnamed.TabView;
import unnamed.BrowserUtils;
import unnamed.FileUtils;
import unnamed.ProgressTickTask;
import unnamed.ShowPageTask;
import unnamed.DownloadOptionTask;
import unnamed.BrowserTab;
import unnamed.DownloadController;
import unnamed.AppSettings;
import unnamed.ReadLaterManager;
import unnamed.AddonManager;
import unnamed.DownloadTaskBase;
import unnamed.WebViewTimers;
import unnamed.SearchBoxView;
import unnamed.ThemeManager;

public abstract class BrowserActivityDelegate implements BrowserControllerListener {

    /**
     * True while progress below 50 is being shown through showProgressDelayed. It is cleared once
     * progress reaches 50 or the page finishes.
     */
    public boolean loading;
    private BrowserActivity activity = null;
    public ProgressBar progressBar = null;
    /**
     * False from onPageStarted until onPageFinished. While false, onProgressChanged leaves the bar
     * visible even at 100.
     */
    boolean pageLoaded = false;
    /**
     * Not assigned in this class, so it must be set by a subclass or the package before any page
     * or tab callback dereferences it.
     */
    SearchBoxView toolbar = null;
    /**
     * Not assigned here; resumeWebView and pauseWebView dereference it directly.
     */
    WebViewTimers timers = null;

    public BrowserActivityDelegate(BrowserActivity activity) {
        this.activity = activity;
    }

    public static BrowserActivity getActivityOf(BrowserActivityDelegate delegate) {
        return delegate.activity;
    }

    /**
     * Every call made while progress is under 50 posts its own ProgressTickTask to the activity
     * handler, each running 200 ms later with this delegate.
     */
    private void showProgressDelayed() {
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        activity.getHandler().postDelayed(new ProgressTickTask(BrowserActivityDelegate.this), 200);

    }

    /**
     * progressBar can only be found after setContentView has inflated the layout. The progress and
     * page callbacks need this method called first.
     */
    public void setContentLayout(int id) {
        activity.setContentView(id);
        progressBar = (ProgressBar) activity.findViewById(R.id.progress_bar);
    }

    public abstract void onActivityCreate(Bundle savedInstanceState);

    public void onEvent(TabView view) {
    }

    @Override
    public void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // The decoded disposition is used only for the dialog's file name; DownloadController gets
        // the raw header. A header that is missing or does not decode is used as it is.
        try {
            String decodedDisposition = contentDisposition;
            try {
                decodedDisposition = URLDecoder.decode(contentDisposition, "utf-8");
            } catch (Exception e) {
            }

            if (url.indexOf("open=true") > 0) {
                Toast.makeText(activity, R.string.toast_download_stared, Toast.LENGTH_SHORT).show();

                DownloadController.getInstance().startDownload(url, userAgent, contentDisposition, mimeType, contentLength);
            } else {
                // If the add-on package is installed, the URL goes to its editor activity through
                // an explicit intent instead of the built-in dialog.
                if (AddonManager.getInstance().isAddonInstalled("com.dv.adm.pay")) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.addCategory(Intent.CATEGORY_APP_BROWSER);
                    i.setData(Uri.parse(url));
                    i.setClassName("com.dv.adm.pay", "com.dv.adm.pay.AEditor");
                    activity.startActivity(i);
                    Toast.makeText(activity, "Found  download addon ADM ,starting ...", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog text depends on whether Wi-Fi is connected. The shown file name
                    // comes from the URL, the decoded disposition and the MIME type.
                    DownloadTaskBase downloadTask = new DownloadOptionTask(this, activity, url, userAgent, decodedDisposition, mimeType, contentLength);
                    String title = activity.getString(R.string.dlg_download_title);
                    String msg = BrowserUtils.isWifiConnected(activity) ? activity.getString(R.string.dlg_download_text) : activity.getString(R.string.dlg_download_text_no_wifi);
                    String fileSize = BrowserUtils.formatFileSize(contentLength);
                    downloadTask.showDialog(title, msg, FileUtils.getFileName(url, decodedDisposition, mimeType), fileSize);
                }
            }
        } catch (Exception ex) {
        }
    }


    @Override
    public void onTabOpened(BrowserTab controller) {
        activity.getTabManager().switchToTab(controller, true);
    }

    @Override
    public void onProgressChanged(BrowserTab controller, int progress, boolean navigationChanged) {
        // navigationChanged true ends the call with no UI change. Below 50 the bar is shown and a
        // tick is posted. From 50 up the bar only moves forward: at 70, a report of 60 leaves it
        // at 70.
        Log.i("progress", "do change progress ......." + progress + " load finished:" + pageLoaded);
        if (navigationChanged)
            return;

        if (progress < 50) {
            showProgressDelayed();
        } else {
            loading = false;
            if (progress > progressBar.getProgress()) {
                progressBar.setProgress(progress);
            }
        }

        // The bar is hidden only when it reads 100 and onPageFinished has already set pageLoaded.
        // A 100 that arrives before the finish leaves the bar visible.
        if (progressBar.getProgress() == 100 && pageLoaded) {
            progressBar.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onPageFinished(BrowserTab controller, String url) {
        // State 2 must be set before updateToolbarButtons runs, which treats state 1 as loading
        // and shows the stop icon.
        toolbar.setState(2);

        // Resetting to 0 matters because onProgressChanged never lowers the value. The next page
        // would otherwise start its bar from the old 100.
        progressBar.setProgress(0);

        Log.i("progress", "web page load finished ..........");
        progressBar.setVisibility(View.INVISIBLE);

        pageLoaded = true;
        loading = false;
        activity.getToolbarController().updateNavigation();
        String title = controller.getTitle();
        if (!TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
            // The icon is updated only if the controller still reports loading.
            if (controller.isLoading()) {
                toolbar.setIcon(controller.getIcon());
            }
        }

        updateToolbarButtons();

        ImageView btn = (ImageView) activity.findViewById(R.id.float_button);
        if (btn != null) {
            // Level 0 marks the finished state; onPageStarted sets level 1.
            btn.getDrawable().setLevel(0);
        }
    }

    @Override
    public void onPageStarted(BrowserTab controller, String url, Bitmap favicon) {
        pageLoaded = false;
        // The toolbar and button updates happen only while the controller reports loading;
        // pageLoaded is cleared either way.
        if (controller.isLoading()) {
            progressBar.setVisibility(View.VISIBLE);
            toolbar.setTitle(url);
            toolbar.setUrl(url);
            toolbar.setState(1);
            toolbar.setIcon(controller.getIcon());
            updateToolbarButtons();
            ImageView btn = (ImageView) activity.findViewById(R.id.float_button);
            if (btn != null) {
                btn.getDrawable().setLevel(1);
            }
        }
    }

    @Override
    public void onUrlChanged(BrowserTab controller, String url, boolean first) {
        // Any URL except "x:history" schedules a ShowPageTask 500 ms later on the activity
        // handler.
        if (!url.equals("x:history"))
            activity.getHandler().postDelayed(new ShowPageTask(this, controller, url), 500);
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * URLs starting with "http" or "x:" stay in the WebView unless hit testing is enabled and the
     * WebView reports a hit type above UNKNOWN_TYPE. In that case the activity opens the URL and
     * true is returned. Any other scheme, e.g. "mailto:a", goes to activity.loadUrl and returns
     * true.
     */
    @Override
    public boolean shouldOverrideUrl(BrowserTab controller, String url) {
        if (url.startsWith("http") || url.startsWith("x:")) {
            if (controller instanceof WebViewBrowserController) {
                if (!AppSettings.getInstance().hitTestEnabled) {
                    return false;
                }

                WebView webView = ((WebViewBrowserController) controller).getWebView();
                if (webView != null) {

                    WebView.HitTestResult hit = webView.getHitTestResult();
                    if (hit != null && hit.getType() > WebView.HitTestResult.UNKNOWN_TYPE) {
                        activity.openUrl(url, null, 0, true);
                        return true;
                    }
                }

            }
        } else {
            activity.loadUrl(url);
            return true;
        }
        return false;
    }

    protected void saveCurrentPageOffline() {
        BrowserTab controller = activity.getTabManager().getCurrentTab();
        if ((controller != null) && (controller instanceof WebViewBrowserController)) {
            controller.getTitle();
            controller.getOriginalUrl();
            WebView webView = ((WebViewBrowserController) controller).getWebView();
            // Only a WebViewBrowserController tab is archived; a null or other tab type does
            // nothing.
            ReadLaterManager.getInstance().saveArchive(webView);
        }
    }

    public void closeWindow(String windowId) {

    }

    public SearchBoxView getToolbar() {
        return toolbar;
    }

    /**
     * In state 1 only the forward button changes, becoming an enabled stop button, and back is
     * left as it was. Otherwise both buttons follow the activity's canGoBack and canGoForward and
     * the forward icon is restored. The theme is reapplied to the container in either case.
     */
    public void updateToolbarButtons() {
        View view = activity.findViewById(R.id.toolbar_container);
        if (toolbar.getState() == 1) {
            ImageButton btnForward = (ImageButton) activity.findViewById(R.id.toolbar_btn_forward);
            btnForward.setImageResource(R.drawable.ic_action_stop);
            btnForward.setEnabled(true);
        } else {
            ImageButton btnBack = (ImageButton) activity.findViewById(R.id.toolbar_btn_back);
            if (activity.canGoBack()) {
                btnBack.setEnabled(true);
            } else {
                btnBack.setEnabled(false);
            }
            ImageButton btnForward = (ImageButton) activity.findViewById(R.id.toolbar_btn_forward);
            btnForward.setImageResource(R.drawable.toolbar_btn_forward);

            if (activity.canGoForward()) {
                btnForward.setEnabled(true);
            } else {
                btnForward.setEnabled(false);
            }
        }
        ThemeManager.getInstance().applyTheme(view);
    }

    @Override
    public void onActiveControllerChanged() {
        // Assumes a current tab exists; a null tab throws here.
        BrowserTab tab = activity.getTabManager().getCurrentTab();
        toolbar.setUrl(tab.getUrl());
        toolbar.setTitle(tab.getTitle());
    }

    @Override
    public void onUpdateVisitedHistory(BrowserTab controller, String url, boolean isReload) {
        // Reloads are not recorded as visits; only first loads reach recordVisit with the tab's
        // title.
        if (!isReload)
            activity.recordVisit(controller.getTitle(), url);
    }

    public void showFindInPage() {
        BrowserTab tab = activity.getTabManager().getCurrentTab();
        if (tab instanceof WebViewBrowserController)
            ((WebViewBrowserController) tab).showFindInPage();
    }

    public void resumeWebView() {
        timers.resume();
    }

    public void pauseWebView() {
        timers.pause();
    }


    abstract void focusSearchBox();

    public void toggleMainMenu() {
    }

    public void rebuildMenus() {
    }

    public abstract void refreshTabBar();


}
