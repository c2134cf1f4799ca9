/*
 * Builds a tab around a root frame holding one WebView. The constructor wires the WebView's
 * settings, a BrowserWebViewClient, an inline WebChromeClient that reports progress, icon and
 * title to the listener, a download listener, the mbrowser JavaScript bridge and a long-press
 * handler. x: urls are converted with IconManager before loading and converted again when the url
 * is reported. When a page asks for a new window, a second WebView with a close button is stacked
 * over the first and shares the same chrome client. It lives until the page closes it, another
 * window replaces it or the tab is destroyed. Long presses build a context menu whose choices pass
 * the pressed url to handlers by Message.
 */
package com.veldeza.browser.controllers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.BrowserControllerListener;
import com.veldeza.browser.R;

import unnamed.AddToReadLaterHandler;
import unnamed.AppSettings;
import unnamed.ApplyWebSettingsTask;
import unnamed.BrowserJsBridge;
import unnamed.BrowserUtils;
import unnamed.BrowserWebViewClient;
import unnamed.CloseWindowClickListener;
import unnamed.ContextMenuDialog;
import unnamed.ContextMenuHost;
import unnamed.DownloadNavigationListener;
import unnamed.DownloadStartListener;
import unnamed.FavIconHelper;
import unnamed.IconManager;
import unnamed.ImageSaveHandler;
import unnamed.LoadUrlHandler;
import unnamed.MenuItem;
import unnamed.StatWebAccessTask;
import unnamed.ThemeManager;
import unnamed.WebViewInjector;

/**
 * A tab showing web pages and the local x: pages in a WebView. A page opening a window gets a
 * sub-window WebView laid over this one, with a close button.
 */
public class WebViewBrowserController extends AbsBrowserController implements View.OnLongClickListener,
        ContextMenuHost {
    public WebView webView = null;
    public WebView subWindowWebView = null;

    /**
     * Holds the main WebView and, above it, the sub window; getView returns this frame, not the
     * WebView.
     */
    final FrameLayout rootView;
    FrameLayout subWindow = null;
    final BrowserWebViewClient webViewClient;
    final WebChromeClient chromeClient;
    /** Set by the page script (markTouchElementIsAd): the pressed element can be marked as an ad. */
    boolean contextMenuEnabled = false;
    /** The page bridge "mbrowser". */
    public final BrowserJsBridge bridge;
    /** The link or image address of the last long press. */
    String hitUrl = null;
    /** 1 while a page loads, 3 once it finished (set by BrowserWebViewClient). */
    int loadState = 0;

    public WebViewBrowserController(BrowserActivity activity, BrowserControllerListener listener) {
        super(activity, listener);
        rootView = new FrameLayout(activity);
        webView = ThemeManager.getInstance().createWebView();
        rootView.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // JavaScript and DOM storage are enabled before ApplyWebSettingsTask runs, so the task's
        // settings are applied on top of them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        new ApplyWebSettingsTask(activity, webView).run();

        webViewClient = new BrowserWebViewClient(this);
        webView.setWebViewClient(webViewClient);
        // Also set on the sub window's WebView, so progress, icon and title from a popup are
        // reported as this tab's, and its title replaces title.
        chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                setProgress(newProgress);
                getListener().onProgressChanged(WebViewBrowserController.this, newProgress, false);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                getListener().onIconReceived(WebViewBrowserController.this, icon, false);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                WebViewBrowserController.this.title = title;
                getListener().onNavigationChanged(WebViewBrowserController.this, title, false);
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // The new WebView must be handed over through the transport and the message sent
                // before the page can load into it. Returning true tells the WebView that a window
                // was made.
                createSubWindow();
                ((WebView.WebViewTransport) resultMsg.obj).setWebView(subWindowWebView);
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public void onCloseWindow(WebView window) {
                // A close request for the main WebView is ignored; only the sub window is torn
                // down.
                if (window == subWindowWebView) {
                    destroySubWindow();
                }
            }
        };
        webView.setWebChromeClient(chromeClient);
        webView.setDownloadListener(new DownloadStartListener(this));
        bridge = new BrowserJsBridge(activity);
        // Pages reach the bridge as window.mbrowser. Only the main WebView gets it, not the sub
        // window.
        webView.addJavascriptInterface(bridge, "mbrowser");
        webView.setOnLongClickListener(this);
    }

    public WebView getWebView() {
        return webView;
    }

    public static WebChromeClient getWebChromeClient(WebViewBrowserController c) {
        return c.chromeClient;
    }

    public static BrowserWebViewClient getWebViewClient(WebViewBrowserController c) {
        return c.webViewClient;
    }

    public static void setLoadState(WebViewBrowserController c, int state) {
        c.loadState = state;
    }

    /** No rewrite rule is known, so every url comes back unchanged. */
    public static String rewriteUrl(WebViewBrowserController c, String url) {
        return url;
    }

    public void setContextMenuEnabled(boolean enabled) {
        contextMenuEnabled = enabled;
    }

    private void createSubWindow() {
        // Any existing sub window is destroyed first, so at most one exists at a time.
        destroySubWindow();
        subWindowWebView = ThemeManager.getInstance().createWebView();
        subWindowWebView.getSettings().setJavaScriptEnabled(true);
        new ApplyWebSettingsTask(activity, subWindowWebView).run();
        // The sub window uses a plain WebViewClient, not the tab's BrowserWebViewClient, and its
        // downloads go to DownloadNavigationListener.
        subWindowWebView.setWebViewClient(new WebViewClient());
        subWindowWebView.setWebChromeClient(chromeClient);
        subWindowWebView.setDownloadListener(new DownloadNavigationListener(this));

        subWindow = new FrameLayout(activity);
        subWindow.addView(subWindowWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        ImageButton close = new ImageButton(activity);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(new CloseWindowClickListener(this));
        subWindow.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        // Added last with match-parent size, so it covers the main WebView entirely, with the
        // close button at the top right.
        rootView.addView(subWindow, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void destroySubWindow() {
        if (subWindow != null) {
            // Removed from the root before destroy; both fields are nulled, so a second call does
            // nothing.
            rootView.removeView(subWindow);
            subWindow = null;
        }
        if (subWindowWebView != null) {
            subWindowWebView.destroy();
            subWindowWebView = null;
        }
    }

    @Override
    void loadUrl(String url) {
        if (url.startsWith("x:")) {
            // Only x: urls are converted, with the same mode 2 that handleUrl and getRawUrl use.
            url = IconManager.getInstance().convertUrl(url, 2);
        }
        if (url.startsWith("http")) {
            // Web loads also post a task on the activity's handler, which runs after this load has
            // started.
            activity.getHandler().post(new StatWebAccessTask(this, url));
        }
        webView.loadUrl(url);
    }

    /** Web pages and the local pages of x: urls; x:home, rl: and other schemes need other tabs. */
    @Override
    public boolean handleUrl(String url) {
        String page = IconManager.getInstance().convertUrl(url, 2);
        // Example: a url whose converted form starts with http, https or file: is accepted; any
        // other returns false.
        return page.startsWith("http") || page.startsWith("file:");
    }

    @Override
    public boolean shouldHandle(String url, SharedPreferences prefs) {
        return handleUrl(url);
    }

    /** The page shown, in its x: form for local pages; before any load, the url given. */
    @Override
    public String getRawUrl() {
        String u = webView.getUrl();
        // Before the first load the WebView reports null, and the url field is returned
        // unconverted.
        return u == null ? url : IconManager.getInstance().convertUrl(u, 2);
    }

    @Override
    public String getUrl() {
        return getRawUrl();
    }

    @Override
    public String getOriginalUrl() {
        String u = webView.getOriginalUrl();
        return u == null ? url : u;
    }

    @Override
    public String getTitle() {
        String t = webView.getTitle();
        // An empty WebView title also falls back to the last one stored by onReceivedTitle.
        return t == null || t.length() == 0 ? title : t;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public boolean canGoForward() {
        return webView.canGoForward();
    }

    public void goBack() {
        webView.goBack();
    }

    public void goForward() {
        webView.goForward();
    }

    @Override
    public boolean canReload() {
        return true;
    }

    @Override
    public void reload() {
        webView.reload();
    }

    /** Stops the page; a stopped load counts as finished, so the toolbar leaves the Stop state. */
    @Override
    public void stopLoading() {
        webView.stopLoading();
        // Only a load in progress (1) is turned into finished; a stop with nothing loading reports
        // nothing.
        if (loadState == 1) {
            loadState = 3;
            getListener().onPageFinished(this, getUrl());
        }
    }

    @Override
    public void onResume() {
        webView.onResume();
    }

    @Override
    public void onPause() {
        webView.onPause();
    }

    @Override
    public void onDestroy() {
        // The sub window goes first; then the main view is stopped, detached from the root and
        // destroyed.
        destroySubWindow();
        webView.stopLoading();
        rootView.removeAllViews();
        webView.destroy();
    }

    @Override
    public void onSharedPreferenceChanged(String key, SharedPreferences prefs) {
        // Any key change reapplies all settings, to the main WebView only.
        AppSettings.getInstance().applyWebSettings(webView.getSettings());
    }

    @Override
    public void captureSnapshot() {
        // A view not yet laid out has size 0, and createBitmap throws for that, so nothing is
        // written then.
        if (webView.getWidth() > 0 && webView.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.ARGB_8888);
            webView.draw(new Canvas(bitmap));
            // The full-size snapshot is written to the favicon path for the current url.
            BrowserUtils.write(bitmap, FavIconHelper.getInstance().getIconPath(getUrl()));
        }
    }

    /** Asks for a word and marks its matches in the page. */
    public void showFindInPage() {
        final EditText input = new EditText(activity);
        input.setHint(R.string.find_box_hit);
        input.setSingleLine(true);
        new AlertDialog.Builder(activity).setTitle(R.string.pop_menu_find_in_page).setView(input)
                .setPositiveButton(R.string.btn_text_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // findAllAsync highlights every match; Cancel clears matches from an
                        // earlier search.
                        webView.findAllAsync(input.getText().toString());
                    }
                })
                .setNegativeButton(R.string.btn_text_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        webView.clearMatches();
                    }
                }).show();
    }

    /**
     * A long press on a link, an image or an element the page script can mark as an ad opens the
     * page's context menu.
     */
    @Override
    public boolean onLongClick(View v) {
        WebView.HitTestResult hit = webView.getHitTestResult();
        // A hit without an extra counts as unknown, so it is neither a link nor an image.
        int type = hit == null || hit.getExtra() == null ? WebView.HitTestResult.UNKNOWN_TYPE : hit.getType();
        boolean link = type == WebView.HitTestResult.SRC_ANCHOR_TYPE;
        boolean image = type == WebView.HitTestResult.IMAGE_TYPE
                || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE;
        // Example: a long press on plain text with contextMenuEnabled false returns false and
        // leaves it to the WebView. With contextMenuEnabled true, the same press shows a menu
        // holding only the mark-ad item.
        if (!link && !image && !contextMenuEnabled) {
            return false;
        }
        // Kept for the later menu choice, which sends it through sendHitUrl; it is null when there
        // was no hit.
        hitUrl = hit == null ? null : hit.getExtra();
        FrameLayout root = (FrameLayout) activity.findViewById(R.id.main_root);
        int width = (int) activity.getResources().getDimension(R.dimen.ctx_menu_width);
        ContextMenuDialog menu = new ContextMenuDialog(root, this, width, WindowManager.LayoutParams.WRAP_CONTENT);
        if (link) {
            // Each item's id is its string resource, which onContextMenuItemSelected compares
            // against.
            menu.addItem(activity.getString(R.string.context_menu_open_new), null, R.string.context_menu_open_new);
            menu.addItem(activity.getString(R.string.context_menu_offline_reading), null,
                    R.string.context_menu_offline_reading);
        } else if (image) {
            menu.addItem(activity.getString(R.string.context_menu_save_image), null, R.string.context_menu_save_image);
        }
        if (contextMenuEnabled) {
            menu.addItem(activity.getString(R.string.context_menu_mark_ad), null, R.string.context_menu_mark_ad);
        }
        menu.show(0, 0, Gravity.CENTER);
        return true;
    }

    @Override
    public void onContextMenuItemSelected(MenuItem item, ContextMenu.ContextMenuInfo menuInfo) {
        if (item.getId() == R.string.context_menu_mark_ad) {
            // Mark-ad is its own check, apart from the chain below.
            WebViewInjector.getInstance().markAd(webView);
        }
        if (item.getId() == R.string.context_menu_open_new) {
            sendHitUrl(new LoadUrlHandler(this));
        } else if (item.getId() == R.string.context_menu_save_image) {
            sendHitUrl(new ImageSaveHandler(this));
        } else if (item.getId() == R.string.context_menu_offline_reading) {
            // The WebView fills in the link's url and title and sends the message.
            webView.requestFocusNodeHref(new AddToReadLaterHandler(this).obtainMessage());
        }
    }

    private void sendHitUrl(Handler handler) {
        Message msg = handler.obtainMessage();
        // Handlers read the address from the message data under the key url, and it may be null.
        msg.getData().putString("url", hitUrl);
        msg.sendToTarget();
    }
}
