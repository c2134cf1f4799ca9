/*
 * Sets up process-wide state when the application starts. It initializes a series of singleton
 * managers with the application context, registers named configuration objects with ConfigManager,
 * and registers a syncable user-info record with SyncManager. onCreate runs these steps in a fixed
 * order: settings, read-later, image and preference managers come first, then config registration,
 * then HttpClient, then downloads, sync, proxy stats, icons and the proxy manager.
 */
package com.veldeza.browser;

import android.app.Application;

import unnamed.ConfigManager;
import unnamed.ImageDownloader;
import unnamed.HttpClient;
import unnamed.DownloadController;
import unnamed.AppSettings;
import unnamed.ReadLaterManager;
import unnamed.IconManager;
import unnamed.XProxyManager;
import unnamed.AdRuleConfig;
import unnamed.AdRule;
import unnamed.LayoutConfig;
import unnamed.CommandConfig;
import unnamed.BrowserConfig;
import unnamed.QaConfig;
import unnamed.SiteConfig;
import unnamed.PluginConfig;
import unnamed.TopSiteConfig;
import unnamed.SyncManager;
import unnamed.SyncableUserInfo;
import unnamed.ProxyStats;
import unnamed.PreferenceManager;

public class Browser extends Application {


    private void initPlaceholder() {

    }

    /**
     * ConfigManager is given the context before any register call. Six of the nine configs get a
     * name string through setName. SiteConfig, PluginConfig and LayoutConfig are registered
     * without one.
     */
    private void registerConfigs() {
        ConfigManager.getInstance().init(this);
        QaConfig qa = new QaConfig();
        qa.setName("browser.qa");
        ConfigManager.getInstance().register(qa);

        TopSiteConfig topSite = new TopSiteConfig();
        topSite.setName("browser.sug.topsite");
        ConfigManager.getInstance().register(topSite);

        BrowserConfig browerConfig = new BrowserConfig();
        browerConfig.setName("browser.conf");
        ConfigManager.getInstance().register(browerConfig);

        CommandConfig cmds = new CommandConfig();
        cmds.setName("browser.cmd");
        ConfigManager.getInstance().register(cmds);

        AdRuleConfig adRule = new AdRuleConfig();
        adRule.setName("browser.ad_rule");
        ConfigManager.getInstance().register(adRule);

        AdRule adRule2 = new AdRule();
        adRule2.setName("browser.ad_rule2");
        ConfigManager.getInstance().register(adRule2);

        SiteConfig sites = new SiteConfig();
        ConfigManager.getInstance().register(sites);

        PluginConfig plugins = new PluginConfig();
        ConfigManager.getInstance().register(plugins);


        LayoutConfig layout = new LayoutConfig();
        ConfigManager.getInstance().register(layout);


    }

    /**
     * The user-info record is registered with SyncManager under the key "syncable_user_info".
     */
    private void initSyncableUserInfo() {
        SyncableUserInfo userInfo = new SyncableUserInfo("syncable_user_info");
        SyncManager.getInstance().register(userInfo);
    }

    private void initExtras() {


    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppSettings.getInstance().init(this);
        ReadLaterManager.getInstance().init(this);
        ImageDownloader.getInstance().init(this);
        PreferenceManager.getInstance().init(this);

        registerConfigs();

        // HttpClient reads its settings from PreferenceManager. This call must therefore stay
        // after PreferenceManager's init above.
        HttpClient.getInstance().init(this, PreferenceManager.getInstance().getHttpConfig());

        initPlaceholder();

        DownloadController.getInstance().initDownloadManager(this);
        initSyncableUserInfo();

        ProxyStats.getInstance().init(this);

        IconManager.getInstance().load();
        XProxyManager.getInstance().init(this);
        initExtras();
    }
}
