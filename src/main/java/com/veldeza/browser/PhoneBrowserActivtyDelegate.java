/*
 * Drives the browser's main window: the toolbar buttons, the themes, a main menu, a context menu
 * and a popup bar listing the open windows. onActivityCreate builds all of these, and every other
 * method relies on the fields that it fills in. Button clicks and long presses go through onClick
 * and onLongClick. Menu selections go through onContextMenuItemSelected, which switches on item
 * ids that are string resource ids. These selections change AppSettings, set the activity's state
 * and update the matching checkmarks. Tab events from BrowserTab and the tab bar pass through this
 * class, and refreshTabBar rebuilds the tab bar from the TabManager each time.
 */
package com.veldeza.browser;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.veldeza.browser.controllers.WebViewBrowserController;
import com.veldeza.widget.IndicatorImageButton;

import java.util.HashMap;
import java.util.Map;

import unnamed.AddonManager;
import unnamed.AdBlockManager;
import unnamed.AppSettings;
import unnamed.BrowserUtils;
import unnamed.BookmarkDirDialog;
import unnamed.BrowserTab;
import unnamed.BrowserTimers;
import unnamed.ContextMenuHost;
import unnamed.ContextMenuPanel;
import unnamed.DefaultTheme;
import unnamed.MenuItem;
import unnamed.MenuPanel;
import unnamed.MultiWindowPopup;
import unnamed.NightTheme;
import unnamed.QuickAccessAddDialog;
import unnamed.SearchBoxView;
import unnamed.StatsReporter;
import unnamed.TabView;
import unnamed.ThemeManager;
import unnamed.ThumbnailSaveTask;
import unnamed.WechatShareTask;
import unnamed.WindowCallback;

public class PhoneBrowserActivtyDelegate extends BrowserActivityDelegate implements
        View.OnClickListener, View.OnLongClickListener, ContextMenuHost, WindowCallback {
    /**
     * This is the same activity passed to the base constructor, kept here for direct access.
     */
    public BrowserActivity activity = null;

    /**
     * The three panels stay null until onActivityCreate runs the setup methods. Methods that use
     * them assume that has already happened.
     */
    MenuPanel mainMenu = null;
    ContextMenuPanel contextMenu = null;

    MultiWindowPopup tabBar = null;

    public PhoneBrowserActivtyDelegate(BrowserActivity a) {
        super(a);
        this.activity = a;
    }

    private void setupThemes() {
        // Both themes are registered before setTheme is called with the stored "browser_theme"
        // name, which defaults to "default".
        DefaultTheme defaultTheme = new DefaultTheme(activity);
        ThemeManager.getInstance().registerTheme(defaultTheme);

        NightTheme nightTheme = new NightTheme();
        ThemeManager.getInstance().registerTheme(nightTheme);

        String theme = AppSettings.getInstance().getString("browser_theme", "default");
        ThemeManager.getInstance().setTheme(theme);
    }

    /**
     * Each call makes a new panel whose checked states are read from the current settings.
     * toggleMainMenu and rebuildMenus call it again to refresh them.
     */
    private void setupMainMenu() {
        FrameLayout root = (FrameLayout) activity.findViewById(R.id.main_root);
        // The menu is attached to main_root, spans its full width and is as tall as its items.
        mainMenu = new MenuPanel(root, this, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        MenuItem item;
        // Each item's id is its string resource id. onContextMenuItemSelected switches on this id,
        // and it also turns the id back into a title for the stats report.
        item = mainMenu.addItem(activity.getResources().getString(R.string.menu_bookmarks),
                activity.getResources().getDrawable(R.drawable.ic_main_menu_bookmark),
                R.string.menu_bookmarks);

        item = mainMenu.addItem(activity.getResources().getString(R.string.menu_histories),
                activity.getResources().getDrawable(R.drawable.ic_main_menu_history),
                R.string.menu_histories);

        item = mainMenu.addItem(activity.getResources().getString(R.string.menu_night_mode),
                activity.getResources().getDrawable(R.drawable.ic_main_menu_night),
                R.string.menu_night_mode);
        item.setChecked(AppSettings.getInstance().nightMode);

        item = mainMenu.addItem(activity.getResources().getString(R.string.menu_no_pic),
                activity.getResources().getDrawable(R.drawable.ic_main_menu_no_pic),
                R.string.menu_no_pic);
        // Strategy 0 leaves the item unchecked and 1 checks it. Any other value, for example 2,
        // checks it only while wifi is not connected.
        int strategy = AppSettings.getInstance().getInt("save_traffic_strategy", 0);
        if (strategy == 0) {
            item.setChecked(false);
        } else if (strategy == 1) {
            item.setChecked(true);
        } else {
            // any other strategy: images only on wifi
            if (BrowserUtils.isWifiConnected(activity)) {
                item.setChecked(false);
            } else {
                item.setChecked(true);
            }
        }

        item = mainMenu.addItem(activity.getResources().getString(R.string.menu_full_screen),
                activity.getResources().getDrawable(R.drawable.ic_main_menu_fullscreen),
                R.string.menu_full_screen);
        // Layout type 1 is the one the full-screen toggle switches to, so it is shown as checked.
        if (AppSettings.getInstance().getLayoutType() == 1) {
            item.setChecked(true);
        } else {
            item.setChecked(false);
        }

        item = mainMenu.addItem(activity.getResources().getString(R.string.menu_downloads),
                activity.getResources().getDrawable(R.drawable.ic_main_menu_downloads),
                R.string.menu_downloads);

        item = mainMenu.addItem(activity.getResources().getString(R.string.menu_settings),
                activity.getResources().getDrawable(R.drawable.ic_main_menu_settings),
                R.string.menu_settings);

        item = mainMenu.addItem(activity.getResources().getString(R.string.menu_exit),
                activity.getResources().getDrawable(R.drawable.ic_main_menu_poweoff),
                R.string.menu_exit);

        // The offline page entry needs KitKat (API 19) or later. The context menu's offline
        // reading entry uses the same check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            item = mainMenu.addItem(activity.getResources().getString(R.string.menu_offline_page),
                    activity.getResources().getDrawable(R.drawable.ic_main_menu_offline_page),
                    R.string.menu_offline_page);
        }

        item = mainMenu.addItem(activity.getResources().getString(R.string.menu_pc_mode),
                activity.getResources().getDrawable(R.drawable.ic_main_menu_pc_mode),
                R.string.menu_pc_mode);
        // The stored setting is a string, and "1" selects the PC user agent. Any other value,
        // including the default "0", leaves the item unchecked.
        String agentType = AppSettings.getInstance().getString("user_agent", "0");
        if (agentType.equals("1")) {
            item.setChecked(true);
        } else {
            item.setChecked(false);
        }

        item = mainMenu.addItem(activity.getResources().getString(R.string.menu_ad_block),
                activity.getResources().getDrawable(R.drawable.ic_main_menu_ad_block),
                R.string.menu_ad_block);
        if (AppSettings.getInstance().adBlockEnabled) {
            item.setChecked(true);
        } else {
            item.setChecked(false);
        }
    }

    private void setupTabBar() {
        FrameLayout root = (FrameLayout) activity.findViewById(R.id.main_root);
        tabBar = new MultiWindowPopup(root, this);
    }

    private void setupContextMenu() {
        FrameLayout root = (FrameLayout) activity.findViewById(R.id.main_root);
        // The width comes from the ctx_menu_width dimension, cut to whole pixels.
        int width = (int) activity.getResources().getDimension(R.dimen.ctx_menu_width);
        contextMenu = new ContextMenuPanel(root, this, width,
                WindowManager.LayoutParams.WRAP_CONTENT);

        MenuItem item;
        item = contextMenu.addItem(activity.getResources().getString(R.string.pop_menu_add_bookmark),
                activity.getResources().getDrawable(R.drawable.ic_context_menu_bookmark),
                R.string.pop_menu_add_bookmark);
        // This entry depends on the home page at build time. A later change of home page only
        // shows after rebuildMenus runs.
        if (AppSettings.getInstance().getHomePage().equals("x:home")) {
            item = contextMenu.addItem(activity.getResources().getString(R.string.pop_menu_add_to_quick_access),
                    activity.getResources().getDrawable(R.drawable.ic_context_menu_qa),
                    R.string.pop_menu_add_to_quick_access);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            item = contextMenu.addItem(activity.getResources().getString(R.string.pop_menu_offline_reading),
                    activity.getResources().getDrawable(R.drawable.ic_context_menu_readlater),
                    R.string.pop_menu_offline_reading);
        }
        item = contextMenu.addItem(activity.getResources().getString(R.string.pop_menu_share),
                activity.getResources().getDrawable(R.drawable.ic_context_menu_share),
                R.string.pop_menu_share);
        item = contextMenu.addItem(activity.getResources().getString(R.string.pop_menu_find_in_page),
                activity.getResources().getDrawable(R.drawable.ic_context_menu_find),
                R.string.pop_menu_find_in_page);
        AddonManager addonManager = AddonManager.getInstance();
        // The share entry is added only when that add-on package is installed. BrowserReceiver
        // calls rebuildMenus on package installs and removals, so the entry follows the add-on.
        if (addonManager.isAddonInstalled("com.x.addon.wechatshare")) {
            item = contextMenu.addItem(activity.getResources().getString(R.string.addon_wechat_share_host_title),
                    activity.getResources().getDrawable(R.drawable.ic_context_wechat),
                    R.string.addon_wechat_share_host_title);
        }
    }

    private void setupToolbarButtons() {
        // Forward only handles taps. The other buttons also take long presses, which onLongClick
        // handles.
        ImageButton btn = (ImageButton) activity.findViewById(R.id.toolbar_btn_forward);
        btn.setOnClickListener(this);

        btn = (ImageButton) activity.findViewById(R.id.toolbar_btn_back);
        btn.setOnClickListener(this);
        btn.setLongClickable(true);
        btn.setOnLongClickListener(this);

        btn = (ImageButton) activity.findViewById(R.id.toolbar_btn_home);
        btn.setOnClickListener(this);
        btn.setLongClickable(true);
        btn.setOnLongClickListener(this);

        btn = (ImageButton) activity.findViewById(R.id.toolbar_btn_muti_window);
        btn.setOnClickListener(this);
        btn.setLongClickable(true);
        btn.setOnLongClickListener(this);

        btn = (ImageButton) activity.findViewById(R.id.toolbar_btn_menu);
        btn.setOnClickListener(this);
        btn.setLongClickable(true);
        btn.setOnLongClickListener(this);

        btn = (ImageButton) activity.findViewById(R.id.btn_search_box_more);
        btn.setOnClickListener(this);
        btn.setLongClickable(true);
        btn.setOnLongClickListener(this);
    }

    private void toggleTabBar() {
        // The list is refreshed before the check, so it is current whether the bar is being shown
        // or dismissed.
        refreshTabBar();
        if (tabBar.isShowing()) {
            tabBar.dismiss();
        } else {
            int bottom = activity.findViewById(R.id.bottom_content).getHeight();
            // The bar is placed just above the bottom bar, using that bar's current height as the
            // bottom offset.
            tabBar.show(0, bottom, Gravity.LEFT | Gravity.BOTTOM);
        }
    }

    /**
     * Opens x:home in a new window, then refreshes the tab bar and toolbar buttons. This runs on a
     * long press of the multi-window button and from the tab bar popup's new-window button.
     */
    @Override
    public void onNewWindow() {
        // The toolbars are shown before the window opens, so the new page is not left with its
        // toolbars hidden.
        activity.getToolbarController().showToolbars();
        activity.openNewWindow("x:home", true, 0);
        refreshTabBar();
        updateToolbarButtons();
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        // The content layout must be set first, because every setup method below looks up views
        // inside it.
        setContentLayout(R.layout.main_frame);

        // toolbar and timers are not declared in this class, so they are inherited fields that
        // this method fills in.
        toolbar = new SearchBoxView(activity);
        timers = new BrowserTimers(activity);

        setupToolbarButtons();
        setupThemes();
        setupMainMenu();
        setupTabBar();
        setupContextMenu();
    }

    @Override
    public void onEvent(TabView tab) {
        super.onEvent(tab);
    }

    @Override
    public void onContextMenuItemSelected(MenuItem item, ContextMenu.ContextMenuInfo menuInfo) {
        // With no current tab, no menu action runs, but the click is still reported below.
        BrowserTab currentTab = activity.getTabManager().getCurrentTab();
        if (currentTab != null) {
            String url = currentTab.getUrl();
            String title = currentTab.getTitle();

            switch (item.getId()) {
                case R.string.menu_pc_mode: {
                    MenuItem m = mainMenu.findItem(R.string.menu_pc_mode);
                    // Taps switch "user_agent" between "1" and "0", apply it to the activity and
                    // update the checkmark.
                    String agentType = AppSettings.getInstance().getString("user_agent", "0");
                    if (agentType.equals("1")) {
                        AppSettings.getInstance().put("user_agent", "0");
                        activity.applyUserAgent();
                        m.setChecked(false);
                    } else {
                        AppSettings.getInstance().put("user_agent", "1");
                        activity.applyUserAgent();
                        m.setChecked(true);
                    }
                    break;
                }
                case R.string.menu_ad_block: {
                    MenuItem m = mainMenu.findItem(R.string.menu_ad_block);
                    // The current state is read from AppSettings, and the new state is set through
                    // AdBlockManager.
                    if (AppSettings.getInstance().adBlockEnabled) {
                        AdBlockManager.getInstance().setEnabled(false);
                        m.setChecked(false);
                    } else {
                        AdBlockManager.getInstance().setEnabled(true);
                        m.setChecked(true);
                    }
                    break;
                }
                case R.string.menu_night_mode: {
                    activity.setNightMode(true);

                    // The result follows the item's checkmark, not a stored setting. A checked
                    // item turns night mode off and an unchecked one turns it on.
                    MenuItem m = mainMenu.findItem(R.string.menu_night_mode);
                    if (m.isChecked()) {
                        m.setChecked(false);
                        activity.setNightMode(false);
                    } else {
                        m.setChecked(true);
                        activity.setNightMode(true);
                    }
                    break;
                }
                case R.string.addon_wechat_share_host_title: {
                    // A snapshot of the tab is taken first. The share task then runs later, from
                    // the activity's handler, with the url and title read above.
                    currentTab.captureSnapshot();
                    activity.getHandler().post(new WechatShareTask(this, url, title));
                    break;
                }
                case R.string.menu_bookmarks: {
                    activity.loadUrl("x:bookmark");
                    break;
                }
                case R.string.menu_histories: {
                    activity.loadUrl("x:history");
                    break;
                }
                case R.string.menu_no_pic: {
                    MenuItem m = mainMenu.findItem(R.string.menu_no_pic);
                    // Only strategy 0 turns images off by moving to 1. Any other value, 1 or 2,
                    // moves to 0, so one tap also leaves the wifi-only mode.
                    int strategy = AppSettings.getInstance().getInt("save_traffic_strategy", 0);
                    if (strategy == 0) {
                        m.setChecked(true);
                        activity.setSaveTrafficStrategy(1);
                    } else {
                        m.setChecked(false);
                        activity.setSaveTrafficStrategy(0);
                    }
                    break;
                }
                case R.string.menu_full_screen: {
                    MenuItem m = mainMenu.findItem(R.string.menu_full_screen);

                    if (AppSettings.getInstance().getLayoutType() == 1) {
                        // Leaving full screen restores the saved "last_layout_type", or 2 if none
                        // is saved. Entering always sets type 1.
                        int type = AppSettings.getInstance().getInt("last_layout_type", 2);
                        activity.setLayoutType(type);
                        m.setChecked(false);
                    } else {
                        activity.setLayoutType(1);
                        m.setChecked(true);
                    }
                    break;
                }
                case R.string.menu_downloads: {
                    activity.loadUrl("x:download");
                    break;
                }
                case R.string.menu_settings: {
                    activity.loadUrl("x:setting");
                    break;
                }
                case R.string.menu_offline_page: {
                    activity.loadUrl("x:rl");
                    break;
                }
                case R.string.menu_exit: {
                    activity.finish();
                    break;
                }
                case R.string.pop_menu_find_in_page: {
                    activity.getDelegate().showFindInPage();
                    break;
                }
                case R.string.pop_menu_offline_reading: {
                    // Empty urls and internal "x:" pages cannot be saved for offline reading, so
                    // those get a toast instead.
                    if (!TextUtils.isEmpty(url) && !url.startsWith("x:")) {
                        saveCurrentPageOffline();
                        Toast.makeText(activity, R.string.toast_web_page_saved, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, R.string.toast_not_support_add_to_rt, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case R.string.pop_menu_add_bookmark: {
                    BookmarkDirDialog dlg = new BookmarkDirDialog(activity);
                    dlg.show(title, url);
                    break;
                }
                case R.string.pop_menu_add_to_quick_access: {
                    QuickAccessAddDialog dlg = new QuickAccessAddDialog(activity);
                    dlg.show(title, url);
                    break;
                }
                case R.string.pop_menu_share: {
                    activity.sharePage();
                    break;
                }
                default:
                    break;
            }

            if (item.getId() == R.id.menu_item_title) {
            } else if (item.getId() == R.string.menu_bookmarks) {
            } else if (item.getId() == R.string.menu_downloads) {
            } else if (item.getId() == R.string.menu_exit) {
            } else if (item.getId() == R.string.menu_histories) {
            }
        }

        // Every selection is reported under its label, which is looked up from the item's string
        // resource id.
        String itemTitle = getActivity().getString(item.getId());
        Map<String, String> map = new HashMap<String, String>();
        map.put("menu_item_title", itemTitle);
        StatsReporter.reportEvent(getActivity(), "menu_item_click", map, 1);
    }

    @Override
    public void onWindowClosed(String windowId) {
        // Closing a window from the tab bar goes through the same path as closeWindow, so the bar
        // and the tabs stay in step.
        this.closeWindow(windowId);
    }

    @Override
    public void onReceivedError(BrowserTab tab, int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onIconReceived(BrowserTab tab, Bitmap bitmap, boolean fromCache) {
        // Null bitmaps and zero-height bitmaps are ignored.
        if (bitmap == null || bitmap.getHeight() <= 0) {
            return;
        }

        BitmapDrawable d = new BitmapDrawable(activity.getResources(), bitmap);
        tab.setIcon(d);
        // The tab always gets the icon, but the toolbar shows it only when it did not come from
        // the cache.
        if (fromCache == false) {
            toolbar.setIcon(d);
        }

        refreshTabBar();
        // The thumbnail save is posted to run 200 ms later on the activity's handler, with the
        // same bitmap.
        activity.getHandler().postDelayed(new ThumbnailSaveTask(this, tab, bitmap), 200);
    }

    @Override
    public void onWindowSelected(String windowId) {
        activity.getTabManager().selectTab(windowId);

        refreshTabBar();
        updateToolbarButtons();
        // progressBar is an inherited field. It is hidden after a switch, because the progress
        // shown was for the tab that was left.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onNavigationChanged(BrowserTab tab, String title, boolean first) {
        // The toolbar shows the tab's own title, while the history records the title passed to
        // this callback.
        toolbar.setTitle(tab.getTitle());
        activity.recordTitle(tab.getUrl(), title);
        refreshTabBar();
    }

    /**
     * The window's item is removed from the bar and its tab is closed. The current window is marked first. Closing the last tab hides the bar and loads
     * x:home.
     */
    @Override
    public void closeWindow(String windowId) {
        // The current window is marked in the bar before the closed one is removed from it.
        String currentWindowId = activity.getTabManager().getCurrentWindow().getWindowId();

        tabBar.selectWindow(currentWindowId);
        tabBar.removeWindow(windowId);

        activity.getTabManager().closeTab(windowId);
        // When the last tab has closed, the bar is dismissed and x:home is loaded.
        if (activity.getTabManager().getTabCount() == 0) {
            tabBar.dismiss();
            activity.loadUrl("x:home");
        }

        refreshTabBar();
    }

    @Override
    void focusSearchBox() {
        activity.getToolbarController().showToolbars();
        // The toolbars are shown first so the search input can be focused.
        toolbar.getInputView().requestFocus();
    }

    @Override
    public void toggleMainMenu() {
        // The menu is rebuilt just before each show, so its checkmarks match the current settings.
        if (mainMenu.isShowing()) {
            mainMenu.dismiss();
        } else {
            setupMainMenu();
            // When the bottom bar is hidden, the menu sits at the bottom edge. Otherwise it is
            // raised by the height of bottom_content.
            if (!activity.getToolbarController().isBottomBarShown()) {
                mainMenu.show(0, 0, Gravity.LEFT | Gravity.BOTTOM);
            } else {
                int bottom = activity.findViewById(R.id.bottom_content).getHeight();
                mainMenu.show(0, bottom, Gravity.LEFT | Gravity.BOTTOM);
            }
        }
    }

    @Override
    public void rebuildMenus() {
        // The context menu is rebuilt as well as the main menu, because its quick-access and
        // add-on entries are decided at build time.
        setupContextMenu();
        setupMainMenu();
    }

    @Override
    public void refreshTabBar() {
        // Each call clears the bar and fills it again from the TabManager, in index order.
        this.tabBar.clearItems();

        int curIndex = activity.getTabManager().getCurrentIndex();
        int windowCount = activity.getTabManager().getTabCount();

        IndicatorImageButton btn = (IndicatorImageButton) activity.findViewById(R.id.toolbar_btn_muti_window);
        // The multi-window button's badge shows the window count, for example "3" when three tabs
        // are open.
        btn.setIndicatorText("" + windowCount);

        for (int i = 0; i < windowCount; i++) {
            String windowId = activity.getTabManager().getWindowId(i);
            BrowserTab tab = activity.getTabManager().getTab(i);

            boolean current = (i == curIndex);
            Drawable drawable = tab.getIcon();
            if (drawable == null) {
                // Tabs that have no icon yet get the default favicon.
                drawable = activity.getResources().getDrawable(R.drawable.ic_fav_default);
            }
            // Only the entry at getCurrentIndex() is flagged as current.
            this.tabBar.addWindow(drawable, tab.getTitle(), windowId, current);
        }

        this.tabBar.refreshList();
    }

    public void showContextMenu() {
        int xOffset = (int) activity.getResources().getDimension(R.dimen.pop_menu_left_margin);
        // The vertical offset puts the menu below top_content, plus the top margin dimension.
        int yOffset = (int) activity.getResources().getDimension(R.dimen.pop_menu_top_margin) +
                activity.findViewById(R.id.top_content).getHeight();
        contextMenu.show(xOffset, yOffset, Gravity.LEFT | Gravity.TOP);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search_box_more: {
                showContextMenu();
                break;
            }
            case R.id.toolbar_btn_forward: {
                // Forward mode 1 hands the tap to handleForwardAction. Any other mode does plain
                // forward navigation.
                if (toolbar.getForwardMode() == 1) {
                    activity.handleForwardAction();
                } else {
                    activity.goForward();
                }
                break;
            }
            case R.id.toolbar_btn_back: {
                activity.goBack();
                break;
            }
            case R.id.toolbar_btn_home: {
                BrowserTab tab = activity.getTabManager().getCurrentTab();
                String url = tab.getUrl();
                // A tap while the tab is already on x:home does nothing. Otherwise the configured
                // home url is loaded, and it may differ from x:home.
                if (url != null && url.equals("x:home")) {
                    break;
                }
                activity.loadUrl(activity.getHomeUrl());
                break;
            }
            case R.id.toolbar_btn_muti_window: {
                toggleTabBar();
                break;
            }
            case R.id.toolbar_btn_menu: {
                toggleMainMenu();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Any view not handled below returns false, which leaves the long press unconsumed so a
        // normal click can still follow.
        boolean ret = false;

        switch (view.getId()) {
            case R.id.btn_search_box_more: {
                showContextMenu();
                ret = true;
                break;
            }
            case R.id.toolbar_btn_back : {
                BrowserTab tab = activity.getTabManager().getCurrentTab();
                // The page scrolls back to the top only for tabs backed by a
                // WebViewBrowserController. For any other tab, the back long press is left
                // unconsumed.
                if (tab instanceof WebViewBrowserController) {
                    WebViewBrowserController controller = (WebViewBrowserController) tab;
                    controller.getWebView().scrollTo(0, 0);
                    ret = true;
                }
                break;
            }
            case R.id.toolbar_btn_home : {
                ret = true;
                focusSearchBox();
                break;
            }
            case R.id.toolbar_btn_muti_window: {
                onNewWindow();
                ret = true;
                break;
            }
            case R.id.toolbar_btn_menu : {
                BrowserTab tab = activity.getTabManager().getCurrentTab();
                // A long press on the menu button is passed to the current tab and always
                // consumed.
                tab.handleMenuLongClick();
                ret = true;
                break;
            }
        }

        return ret;
    }
}
