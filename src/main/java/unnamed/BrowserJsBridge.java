/*
 * Exposes browser data, settings and dialogs to JavaScript running in WebView pages, through
 * methods marked with @JavascriptInterface. Read methods query the content provider or the browser
 * database, turn each row into a JSONObject and return a JSONArray string, or return ready-made
 * HTML fragments for the page to insert. Setting methods usually write both the persisted
 * AppSettings key and the matching in-memory field, then sometimes call applySettings. WebView
 * calls these methods on a thread other than the UI thread, so window, tab and some toast work is
 * posted to the activity's UI thread or handler. The pageUrl field is shared state that
 * getAdBlockRuleData reads.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;
import com.veldeza.browser.controllers.WebViewBrowserController;
import com.veldeza.browser.provider.BrowserProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one BrowserActivity. Every bridge method reaches the app through that
 * activity or through a manager singleton, and task objects receive the bridge itself so they can
 * reach it later.
 */
public class BrowserJsBridge {

    /**
     * Set once by the constructor and never reassigned here. Every toast, dialog, content resolver
     * and window call in this class depends on it being non-null.
     */
    BrowserActivity activity = null;
    /** The url of the page this bridge serves, set as each page starts; null before any. */
    public volatile String pageUrl = null;

    /**
     * Keeps the hosting activity. pageUrl stays null until something outside this class sets it.
     */
    public BrowserJsBridge(BrowserActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void openLocalPage(String url) {
        // Opening a page touches views, so the work runs as a task on the UI thread instead of on
        // the calling JavaScript thread.
        activity.runOnUiThread(new OpenLocalPageTask(this, url));
    }

    @JavascriptInterface
    public void changeStatusBarStyle() {
        StatusBarStyleDialog d = new StatusBarStyleDialog(activity);
        d.show();
    }

    @JavascriptInterface
    public void zoomIn() {
        // Makes the text size smaller by 25 while it is above 50, so 100 becomes 75 and then 50,
        // after which calls only show a toast. The bound is checked before the step, so a start of
        // 60 still drops to 35.
        int currentSize = AppSettings.getInstance().getTextSize();
        if(currentSize > 50){
            AppSettings.getInstance().setTextSize(currentSize - 25);
        }else {
            Toast.makeText(activity, "can't adjuest more small", Toast.LENGTH_SHORT).show();
        }
        // Runs in both branches, so the page re-applies settings even when the size was left
        // unchanged.
        activity.applySettings();
    }

    @JavascriptInterface
    public void zoomOut() {
        // Makes the text size larger by 25 while it is below 200, so 175 becomes 200 and then
        // stops. Because the test comes before the step, 190 becomes 215.
        int currentSize = AppSettings.getInstance().getTextSize();
        if(currentSize < 200){
            AppSettings.getInstance().setTextSize(currentSize + 25);
        }else {
            Toast.makeText(activity, "can't adjuest more big", Toast.LENGTH_SHORT).show();
        }
        activity.applySettings();
    }

    @JavascriptInterface
    public boolean isDefaultBrowser() {
        return BrowserUtils.isDefaultBrowser(activity);
    }

    @JavascriptInterface
    public void removeReadLater(String id) {
        // The record is identified only by the id string the page passes in. ReadLaterManager does
        // the deletion using the activity as context.
        ReadLaterManager.getInstance().deleteRecord(activity, id);
    }

    @JavascriptInterface
    public void openReadLater(String id) {
        ReadLaterManager.getInstance().openOffline(activity, id);
    }

    @JavascriptInterface
    public void removeAllReadlaters() {
        // Nothing is deleted here. The task first shows a confirmation using the two string
        // resources, and clearing depends on the user's answer.
        ClearReadlatersTask task = new ClearReadlatersTask(this, activity);
        task.showConfirm(activity.getString(R.string.dlg_clean_readlater),activity.getString(R.string.dlg_clean_readlater_confirm));
    }

    @JavascriptInterface
    public void removeAllHistories() {
        // Same confirm-first pattern as the read-later clear. The dialog gets this bridge as well
        // as the activity.
        CleanHistoryDialog dialog = new CleanHistoryDialog(this, activity);
        dialog.showConfirm(activity.getString(R.string.dlg_clean_history),activity.getString(R.string.dlg_clean_history_confirm));
    }

    @JavascriptInterface
    public void showAboutDialog(){
        AboutDialog dialog = new AboutDialog(activity);
        dialog.show();
    }

    @JavascriptInterface
    public void removeAllDownloads() {
        // Confirm-first, like the history and read-later clears.
        CleanDownloadsDialog dialog = new CleanDownloadsDialog(this, activity);
        dialog.showConfirm(activity.getString(R.string.dlg_clean_download),activity.getString(R.string.dlg_clean_download_confirm));
    }

    @JavascriptInterface
    public String loadReadlaters(int type) {
        JSONArray ls = new JSONArray();
        try{

            // The cutoff is now minus ReadLaterManager.expirePeriod. For example, with a now of
            // 1,000,000 ms and a period of 400,000 ms it is 600,000, and type 0 keeps rows with
            // create_at above 600,000.
            long expiredTime = System.currentTimeMillis() - ReadLaterManager.expirePeriod;
            String selection = "create_at"  + (type == 0 ? " > ?" : "< ?");
            // The millisecond cutoff is bound as a string selection argument, not concatenated
            // into the SQL.
            String [] args = new String[]{""+expiredTime};
            Cursor cursor = activity.getContentResolver().query(BrowserProvider.READ_LATER_URI,DatabaseProjections.readLaterProjection, selection, args, "create_at DESC");
            if(cursor != null){
                if(cursor.moveToFirst()){
                    do{
                        JSONObject it = new JSONObject();
                        int id = cursor.getInt(cursor.getColumnIndex("_id"));
                        String title = cursor.getString(cursor.getColumnIndex("title"));
                        String url = cursor.getString(cursor.getColumnIndex("url"));
                        int visits = cursor.getInt(cursor.getColumnIndex("visits"));
                        int status = cursor.getInt(cursor.getColumnIndex("status"));
                        it.put("id",id);
                        it.put("url",url);
                        // A null title becomes the literal "unknow" so the page always gets a
                        // string. The url may still be null.
                        it.put("title",title == null ? "unknow" : title);
                        it.put("visits",visits);
                        it.put("status",status);
                        ls.put(it);
                    }while(cursor.moveToNext());
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return ls.toString();
    }

    @JavascriptInterface
    public String loadDownloads(){
        JSONArray ls = new JSONArray();
        try{
            String sortOrder = "create_at DESC";
            // Reads every download row without a filter, newest first by create_at.
            Cursor cursor = activity.getContentResolver().query(BrowserProvider.DOWNLOADS_URI,DatabaseProjections.downloadProjection, null, null, sortOrder);
            if(cursor != null){
                if(cursor.moveToFirst()){
                    do{
                        JSONObject it = new JSONObject();
                        int downloadId = cursor.getInt(cursor.getColumnIndex("download_id"));
                        String title = cursor.getString(cursor.getColumnIndex("title"));
                        String fileName = cursor.getString(cursor.getColumnIndex("file_name"));
                        int status = cursor.getInt(cursor.getColumnIndex("status"));
                        // The stored file name is turned into a display name first. The null
                        // fallback below applies to the result of that conversion.
                        fileName = FileNameUtils.getDisplayName(fileName);
                        it.put("download_id",downloadId);
                        it.put("title",title == null ? "unknow" : title);
                        it.put("fileName",fileName == null ? "unknow" : fileName);
                        it.put("status",status);
                        ls.put(it);
                    }while(cursor.moveToNext());
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return ls.toString();
    }

    @JavascriptInterface
    public void removeHost(String host) {
        String selection = "host = ?";
        String [] args = new String[]{host};
        // Deletes every host row that matches the given host exactly.
        activity.getContentResolver().delete(BrowserProvider.hostUri ,selection, args);
        Toast.makeText(activity, "删除了一条主机记录", Toast.LENGTH_SHORT).show();
        // Raised after every call, whether or not a row matched, so XProxyManager can see that its
        // host list changed.
        XProxyManager.getInstance().hostChanged = true;
    }

    @JavascriptInterface
    public void removeDownloadItem(String id) {
        String selection = "download_id = ?";
        String [] args = new String[]{id};
        // Removes only the provider's record for this download_id. cancelDownload goes through
        // DownloadController instead.
        activity.getContentResolver().delete(BrowserProvider.DOWNLOADS_URI ,selection, args);
        Toast.makeText(activity, R.string.toast_deleted_one_record, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void removeHistory(String url) {
        String selection = "url = ?";
        String [] args = new String[]{url};
        // Deletes every history row whose url equals the argument exactly, so repeated visits to
        // one url all go.
        activity.getContentResolver().delete(BrowserProvider.HISTORY_URI ,selection, args);
        Toast.makeText(activity, R.string.toast_deleted_one_record, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void addAutoProxyHost(String url){
        // Only the host part of the url is stored. The shown code does no duplicate check before
        // the insert.
        String host = FileUtils.getHostFromUrl(url);
        ContentValues values = new ContentValues();
        values.put("host", host);
        activity.getContentResolver().insert(BrowserProvider.hostUri, values);
        Toast.makeText(activity, "新增了一个科学网址域名", Toast.LENGTH_SHORT).show();
        // Sets the same change flag as removeHost, so both paths tell XProxyManager to notice the
        // new host list.
        XProxyManager.getInstance().hostChanged = true;
    }

    @JavascriptInterface
    public void removeBookmark(String url) {
        activity.removeBookmark(url);
    }

    @JavascriptInterface
    public void removeAllBookmarks() {
        // A null selection deletes every bookmark row at once, and no confirmation dialog is shown
        // first.
        activity.getContentResolver().delete(BrowserProvider.BOOKMARKS_URI,null, null);
    }

    @JavascriptInterface
    public void removeAllEventLogs() {
        BrowserDatabaseHelper.getInstance().clearEventLogs();
    }

    @JavascriptInterface
    public String getHosts() {
        JSONArray ls = new JSONArray();
        try{
            // No sort order is given, so hosts come back in whatever order the provider returns
            // them.
            Cursor cursor = activity.getContentResolver().query(BrowserProvider.hostUri,DatabaseProjections.hostProjection, null, null, null);
            if(cursor != null){
                if(cursor.moveToFirst()){
                    do{
                        JSONObject it = new JSONObject();
                        String host = cursor.getString(cursor.getColumnIndex("host"));
                        it.put("host",host);
                        ls.put(it);
                    }while(cursor.moveToNext());
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return ls.toString();
    }

    @JavascriptInterface
    public String getHistories() {
        JSONArray ls = new JSONArray();
        try{
            String sortOrder = "last_visit" +" DESC";
            // Queries the history table directly on the readable database instead of going through
            // the provider. The limit of 2000 keeps only the most recently visited rows by
            // last_visit.
            Cursor cursor = BrowserDatabaseHelper.getInstance().getReadableDatabase().query("history",DatabaseProjections.historyProjection, null, null, null, null, sortOrder, "2000");
            if(cursor != null){
                if(cursor.moveToFirst()){
                    do{
                        JSONObject it = new JSONObject();
                        String title = cursor.getString(cursor.getColumnIndex("title"));
                        String url = cursor.getString(cursor.getColumnIndex("url"));
                        // org.json drops a key whose value is null, so a row with a null title
                        // produces an object that only has url.
                        it.put("title",title);
                        it.put("url",url);
                        ls.put(it);
                    }while(cursor.moveToNext());
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        return ls.toString();
    }

    @JavascriptInterface
    public String getH5storeItems(String cate) {
        JSONArray ls = new JSONArray();

        try{

            String sortBy = "score DESC";
            String selection = "cate_id = ?";
            String [] args = new String[]{cate};
            // The special value "latest" drops the category filter and sorts every item by
            // created_at instead of score. A null cate throws here, and the catch below turns that
            // into "[]".
            if(cate.equals("latest")){
                selection = null;
                args = null;
                sortBy = "created_at DESC";
            }
            Cursor cursor = BrowserDatabaseHelper.getInstance().getReadableDatabase().query("h5store",DatabaseProjections.h5storeProjection, selection, args, null, null, sortBy, null);
            if(cursor != null){
                if(cursor.moveToFirst()){
                    do{
                        JSONObject it = new JSONObject();
                        String app_title = cursor.getString(cursor.getColumnIndex("title"));
                        String app_url = cursor.getString(cursor.getColumnIndex("url"));
                        String intro = cursor.getString(cursor.getColumnIndex("intro"));
                        int ctr_flag = cursor.getInt(cursor.getColumnIndex("ctr_flag"));
                        it.put("title",app_title);
                        it.put("url",app_url);
                        it.put("intro",intro);
                        it.put("ctr_flag",ctr_flag);
                        // The icon address is derived from the item url by IconManager. The second
                        // argument is passed through unchanged.
                        it.put("icon_url", IconManager.getInstance().getIconUrl(app_url, 7));

                        // Checked once per row against the database, so the page can render added
                        // and not-added items differently.
                        if(BrowserDatabaseHelper.getInstance().isAdded(app_url)){
                            it.put("added",true);
                        }else{
                            it.put("added",false);
                        }
                        ls.put(it);
                    }while(cursor.moveToNext());
                }else{
                    // An empty table shows a reload hint and reports the "browser.h5store" key to
                    // ConfigManager. This happens only when the query returned a cursor with no
                    // rows.
                    Toast.makeText(activity, "no data please reload page", Toast.LENGTH_SHORT).show();
                    ConfigManager.getInstance().report("browser.h5store");
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return ls.toString();
    }



    @JavascriptInterface
    public String getStringResource(String key) {

        // Looks up a static field named exactly key on StringResourceIds by reflection and unboxes
        // it as the resource id. The page must therefore pass the field name, not the resource's
        // text.
        int id = (Integer)ReflectUtils.getStaticValue(StringResourceIds.class,key);
        return activity.getResources().getString(id);
    }

    @JavascriptInterface
    public void addBookMark(String url) {
        // Bookmark editing uses UI, so it is posted to the UI thread with this bridge and the url.
        activity.runOnUiThread(new AddBookmarkTask(this, url));
    }

    @JavascriptInterface
    public void editBookMark(String itemOrder) {
        // itemOrder arrives as a string and is handed unchanged to the task on the UI thread.
        activity.runOnUiThread(new EditBookmarkTask(this, itemOrder));
    }

    @JavascriptInterface
    public void addQuickAccess(String url, String title, int iconId) {
        // Arguments are passed on to the activity in a different order, title before url, from the
        // one in which the page supplies them.
        activity.addQuickAccess(title, url, iconId);
    }


    @JavascriptInterface
    public void addBookMarkDir(String title){
        BookmarkDirDialog d = new BookmarkDirDialog(activity);
        d.setDirName(title);
        // The directory name must be set before show. The mode value is passed through as given.
        d.setMode(1);
        d.show();
    }

    @JavascriptInterface
    public int getSdkLevel(){
        // Lets the page branch on the Android API level. autoProxy also uses it to gate its KitKat
        // check.
        return android.os.Build.VERSION.SDK_INT;
    }

    @JavascriptInterface
    public void openAutoProxySetting() {
        activity.runOnUiThread(new OpenAutoProxySettingTask(this));
    }

    @JavascriptInterface
    public void addAdBlockRule(String rule, String originUrl) {
        // Rules added from a page are inserted with their origin url and a fixed type argument of
        // 0.
        AdBlockManager.getInstance().insertRule(rule, originUrl, 0);
    }

    @JavascriptInterface
    public boolean adBlockActived(){
        // Reads the in-memory field, not the persisted preference, so it reflects what
        // activeAdBlock or start-up last set.
        return AppSettings.getInstance().adBlockEnabled;
    }

    @JavascriptInterface
    public void doTest(){

    }

    @JavascriptInterface
    public void updateAdblockHitTimes(String ruleHash) {
        // The rule is identified by its hash, the same key that removeAdRule and
        // getMarkingAdBlockRules use.
        AdBlockManager.getInstance().incrementHitTimes(ruleHash);
    }

    @JavascriptInterface
    public String getAdBlockRuleData() {
        // Rules are requested for the current page's host. Before any page has set pageUrl, a null
        // host is passed instead.
        return AdBlockManager.getInstance().getRulesJson(pageUrl == null ? null : FileUtils.getHostFromUrl(pageUrl));
    }

    @JavascriptInterface
    public void disableAddon(String guid) {
        AddonManager.getInstance().disable(guid);
    }

    @JavascriptInterface
    public void markTouchElementIsAd(boolean isAd){
        // Only a WebViewBrowserController tab can have its context menu toggled. Any other tab
        // type, or no current tab, makes this call do nothing.
        BrowserTab controller = activity.getTabManager().getCurrentTab();

        if(controller != null) {
            if(controller instanceof WebViewBrowserController) {
                ((WebViewBrowserController)controller).setContextMenuEnabled(isAd);
            }
        }
    }

    @JavascriptInterface
    public void enableAddon(String guid) {
        AddonManager.getInstance().enable(guid);
    }

    @JavascriptInterface
    public void removeAdRule(String ruleHash) {
        AdBlockManager.getInstance().deleteRule(ruleHash);
    }

    @JavascriptInterface
    public void removeAddon(String guid) {
        AddonManager.getInstance().remove(guid);
    }

    @JavascriptInterface
    public void enterNightMode(boolean enabled) {
        // The choice is persisted first. The visual change then runs later on the activity's
        // handler, so a reader of the setting sees the new value before the runnable runs.
        AppSettings.getInstance().put("enter-night-mode", enabled);
        activity.getHandler().post(new NightModeRunnable(this,  enabled));
    }

    /**
     * Private mode also switches password and form-data saving. Entering turns both off, and
     * leaving turns both back on whatever they were before.
     */
    @JavascriptInterface
    public void enterPrivateMode(boolean enabled) {
        AppSettings.getInstance().put("enter-private-mode", enabled);
        if (enabled) {
            AppSettings.getInstance().put("remember_passwords", false);
            AppSettings.getInstance().put("save_formdata", false);
            Toast.makeText(activity, R.string.toast_enter_private_mode, Toast.LENGTH_SHORT).show();
        } else {
            AppSettings.getInstance().put("remember_passwords", true);
            AppSettings.getInstance().put("save_formdata", true);
            Toast.makeText(activity, R.string.toast_enter_normal_mode, Toast.LENGTH_SHORT).show();
        }
        // The mode-change task is posted after all three settings are written, so it sees the
        // final values.
        activity.getHandler().post(new PrivateModeChangedTask(this));
    }

    public String getScreenDensity() {
        return "" + activity.getScreenDensity();
    }

    public String getScreenSizeInPiex() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Multiplies the pixel counts by density and builds the text from floats. For example,
        // 1080×1920 at density 3.0 gives "3240.0x5760.0".
        float x = dm.widthPixels * dm.density;
        float y = dm.heightPixels * dm.density;
        return "" + x + "x" + y;
    }

    /**
     * Plain pixel size with integer formatting, for example "1080x1920". getBrowsreInfo uses it,
     * and it is not exposed to pages.
     */
    public String getScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int x = dm.widthPixels ;
        int y = dm.heightPixels ;
        return "" + x + "x" + y;
    }

    @JavascriptInterface
    public void openMarkingRules(){
        activity.runOnUiThread(new OpenMarkingRulesTask(this));
    }

    @JavascriptInterface
    public String getUpdateUrl() {
        // Returns "#" when no update url is stored, so a link built from it stays on the current
        // page.
        return AppSettings.getInstance().getString("update_url", "#");
    }

    @JavascriptInterface
    public String getXProxyNodeId() {
        // The node id comes from whatever node XProxyManager currently reports.
        XProxyNode node = XProxyManager.getInstance().getCurrentNode();
        return node.nodeId;
    }

    @JavascriptInterface
    public void enterFullScreenMode(boolean enabled){
        if(enabled) {
            // Both directions wait one second on the activity's handler before changing the screen
            // mode.
            activity.getHandler().postDelayed(new EnterFullScreenTask(this), 1000L);
        }else{
            activity.getHandler().postDelayed(new ExitFullScreenTask(this), 1000L);
        }
    }
    @JavascriptInterface
    public boolean inNightMode() {
        // Reads the in-memory night-mode flag. enterNightMode only writes the persisted key before
        // posting its runnable.
        return AppSettings.getInstance().nightMode;
    }

    @JavascriptInterface
    public void closeAdBlockToast(boolean enabled) {
        // Stores the flag that notifyBlockNumberAds checks before it shows its toast.
        AppSettings.getInstance().put("close-ad-block-toast", enabled);
    }

    @JavascriptInterface
    public boolean inAutoProxyMode(){
        return AppSettings.getInstance().autoProxyMode;
    }

    @JavascriptInterface
    public boolean inChina() {
        return AppInfo.getInstance().isInChina();
    }

    @JavascriptInterface
    public void cleanData() {
        // Opens the data-clearing dialog, and the dialog decides what to clear.
        CleanDataDialog cleanDataDialog = new CleanDataDialog(activity);
        cleanDataDialog.show();
    }

    @JavascriptInterface
    public void keepScreenOn(final boolean enabled) {
        // Saves the choice in two places, the preference and the in-memory field, before the
        // window flag changes. enabled is final so the anonymous Runnable can capture it.
        AppSettings.getInstance().put("keep-screen-on", enabled);
        AppSettings.getInstance().keepScreenOn = enabled;
        // Window flags must be changed on the UI thread, so the add or clear runs inside this
        // runnable.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (enabled) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
    }

    @JavascriptInterface
    public void disablePullToRefreshGesture(boolean checked) {
        // Updates the preference and the live field together, then toasts the new state. No
        // applySettings call is made here.
        AppSettings.getInstance().put("disable-pull-to-refresh-gesture", checked);
        AppSettings.getInstance().disablePullToRefreshGesture = checked;
        if (checked) {
            Toast.makeText(activity, R.string.toast_disable_pull_to_refresh_gesture, Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(activity, R.string.toast_enable_pull_to_refresh_gesture, Toast.LENGTH_SHORT).show();
        }
    }

    @JavascriptInterface
    public void cleanWebCacheOnExit(boolean checked) {
        // Only records the choice. Cleaning itself happens elsewhere, at exit.
        AppSettings.getInstance().put("clean-web-cache-on-exit", checked);
        AppSettings.getInstance().cleanWebCacheOnExit = checked;
    }

    @JavascriptInterface
    public void autoOpenUncloseTab(boolean checked) {
        // Stores the same key that getBooleanPreference reads with a default of true.
        AppSettings.getInstance().put("open-unclose-tab", checked);
        AppSettings.getInstance().openUncloseTab = checked;
    }

    @JavascriptInterface
    public void checkUpdate(){
        // Posted to the UI thread because the task may show UI.
        activity.runOnUiThread(new CheckUpdateTask(this));
    }

    @JavascriptInterface
    public void disableUrlAutoComplete(boolean checked) {
        // Here the live field is written before the preference, the reverse of most setters in
        // this class. Readers of either see the same value once both lines have run.
        AppSettings.getInstance().disableUrlAutoComplete = checked;
        AppSettings.getInstance().put("disable-url-auto-complete", checked);
    }

    @JavascriptInterface
    public void disableSearchBarHotWord(boolean checked) {
        AppSettings.getInstance().disableSearchBarHotWord = checked;
        AppSettings.getInstance().put("disable-search-bar-hotword", checked);
    }

    @JavascriptInterface
    public void setHomePage(){
        HomepageDialog dialog = new HomepageDialog(activity);
        // The dialog opens already filled with the current home page.
        dialog.showWithUrl(AppSettings.getInstance().getHomePage());
    }

    @JavascriptInterface
    public void setDownloadDir(){
        CustomDownloadDirDialog dialog = new CustomDownloadDirDialog(activity);
        dialog.show();
    }

    @JavascriptInterface
    public void sharePage(){
        SharePageDialog d = new SharePageDialog(activity);
        d.show();
    }

    @JavascriptInterface
    public void backupUserData(){
        // Confirm-first: backup starts only through the dialog after the user confirms.
        BackupUserDataDialog dialog = new BackupUserDataDialog(this, activity);
        dialog.showConfirm(activity.getString(R.string.dlg_bakcup_title),activity.getString(R.string.dlg_backup_confirm));
    }

    @JavascriptInterface
    public void restroeUserData(){
        // Confirm-first, like backup. The dialog is built with this bridge and the activity.
        RestoreUserDataDialog dialog = new RestoreUserDataDialog(this, activity);
        dialog.showConfirm(activity.getString(R.string.dlg_restore_title),activity.getString(R.string.dlg_restore_confirm));
    }

    @JavascriptInterface
    public void keepPortrait(boolean keep) {
        // Stores "portrait" or "auto" and applies the matching orientation at once. Full-sensor
        // mode allows all four rotations.
        if(keep){
            AppSettings.getInstance().setOrientation("portrait");
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Toast.makeText(activity, R.string.toast_screen_is_portrait_model, Toast.LENGTH_LONG).show();
        }else{
            AppSettings.getInstance().setOrientation("auto");
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            Toast.makeText(activity, R.string.toast_screen_is_full_sensor_model, Toast.LENGTH_LONG).show();
        }
    }

    @JavascriptInterface
    public boolean isPortraitModel() {
        // True only when the stored orientation string is exactly "portrait", which is what
        // keepPortrait(true) writes.
        return AppSettings.getInstance().getOrientation().equals("portrait");
    }

    @JavascriptInterface
    public void changeBrowserLayout(){
        LayoutStyleDialog d = new LayoutStyleDialog(activity);
        d.show();
    }

    @JavascriptInterface
    public void changeSaveTrafficStrategy(){
        SaveTrafficDialog d = new SaveTrafficDialog(activity);
        d.show();
    }

    @JavascriptInterface
    public void chooseSearchEngine(){
        SearchEngineDialog d = new SearchEngineDialog(activity);
        d.show();
    }

    @JavascriptInterface
    public void chooseUA(){
        UserAgentDialog d = new UserAgentDialog(activity);
        d.show();
    }


    /**
     * Builds a block of HTML list items that the page inserts as markup. The device id appears
     * twice, once labelled as the device id and once as the IMEI.
     */
    @JavascriptInterface
    public String getBrowsreInfo(){
        String info = "\n            <li class=\"table-view-cell\">app key: " + AppInfo.getInstance().getAppKey() + "</li>\n" +
                "            <li class=\"table-view-cell\">version name: " + AppInfo.getInstance().getVersionName() + "</li>\n" +
                "            <li class=\"table-view-cell\">version code: " + AppInfo.getInstance().getVersionCode() + "</li>\n" +
                "            <li class=\"table-view-cell\">channel code: " + AppInfo.getInstance().getChannelCode() + "</li>\n" +
                "            <li class=\"table-view-cell\">device id: " + AppInfo.getInstance().getDeviceId() + "</li>\n" +
                "            <li class=\"table-view-cell\">mobile model: " + AppInfo.getInstance().getMobileModel() + "</li>\n" +
                "            <li class=\"table-view-cell\">language code: " + AppInfo.getInstance().getLanguageCode() + "</li>\n" +
                "            <li class=\"table-view-cell\">country code: " + AppInfo.getInstance().getCountryCode() + "</li>\n" +
                "            <li class=\"table-view-cell\">mobile imei: " + AppInfo.getInstance().getDeviceId() + "</li>\n" +
                "            <li class=\"table-view-cell\">screen size: " + getScreenSize() + "</li>\n" +
                "            <li class=\"table-view-cell\">screen density: " + getScreenDensity() + "</li>\n" +
                "            <li class=\"table-view-cell\">phone model: " + Build.MODEL + "</li>\n" +
                "            <li class=\"table-view-cell\">phone os: " + Build.VERSION.RELEASE + " api level:"+ Build.VERSION.SDK + "</li>\n"+
                "            <li class=\"table-view-cell\">package name: " + activity.getPackageName() + "</li>\n" +
                "            <li class=\"table-view-cell\">system app: " + AppInfo.getInstance().isSystemApp() + "</li>\n" +
                "            <li class=\"table-view-cell\">cache dir: " + AppInfo.getInstance().getCacheDir() + "</li>\n" +
                "            <li class=\"table-view-cell\">download dir: " + AppSettings.getInstance().getDownloadDir() + "</li>\n" +
                "            <li class=\"table-view-cell\">backupUserData dir: " + AppInfo.getInstance().getBackupDir() + "</li>\n" +
                "            <li class=\"table-view-cell\">read-later dir: " + AppInfo.getInstance().getReadLaterDir() + "</li>\n" +
                "            <li class=\"table-view-cell\">is default browser: " + isDefaultBrowser() + "</li>\n";

        // Proxy remote address and launch count are added only when ProxyStats reports the proxy
        // as enabled.
        if(ProxyStats.getInstance().isXProxyEnabled()) {
            info += "            <li class=\"table-view-cell\">xproxy remote: " + XProxyManager.getInstance().getRemoteHost() + ":" + XProxyManager.getInstance().getRemotePort() + "</li>\n" +
                    "            <li class=\"table-view-cell\">launch times: " + ProxyStats.getInstance().getFlowInfo().getLaunchTimes() + "</li>\n ";
        }
        return  info;
    }

    @JavascriptInterface
    public String getProxyTotalReceived() {
        // Totals are turned into readable size text by BrowserUtils.formatFileSize before reaching
        // the page.
        return BrowserUtils.formatFileSize(ProxyStats.getInstance().getFlowInfo().getTotalReceived());
    }

    @JavascriptInterface
    public String getProxyTotalSend() {
        return BrowserUtils.formatFileSize(ProxyStats.getInstance().getFlowInfo().getTotalSend());
    }

    @JavascriptInterface
    public void autoProxy(boolean on){
        // Below KitKat, a request to turn the mode on only shows a toast, and neither the setting
        // nor the node changes. Turning it off works on every level because of the && on.
        if(getSdkLevel() <Build.VERSION_CODES.KITKAT && on){
            Toast.makeText(activity, R.string.toast_this_option_not_support, Toast.LENGTH_LONG).show();
        }else {
            if (on) {
                // The enable task runs on the UI thread, while node selection is handed to
                // TaskExecutor. The two are therefore not ordered relative to each other.
                activity.runOnUiThread(new EnableAutoProxyTask(this));
                autoSelectProxyNode();
            } else {
                Toast.makeText(activity, R.string.toast_deactive_auto_proxy_mode, Toast.LENGTH_LONG).show();
            }
            // Reached for both on and off once the version gate passes, so the stored mode always
            // follows the switch.
            AppSettings.getInstance().setAutoProxyMode(on);
            Log.i("xproxy", "change autoproxy switch to " + on);
        }
    }

    @JavascriptInterface
    public String getUserFlowInfo(){
        // Privileged users get two cards, with traffic sent and received plus remaining, initial
        // and gift flow. Their links call openLocalPage through the page's mbrowser object.
        // Everyone else gets only the sent and received card.
        if(XProxyManager.getInstance().isPrivileged()){
            String out = "<div class=\"card\"><ul  class=\"table-view\">" +
                    "             <li class=\"table-view-cell\">发送流量:" + BrowserUtils.formatFileSize(ProxyStats.getInstance().getFlowInfo().getTotalSend()) + "</li>\n" +
                    "             <li class=\"table-view-cell\">接收流量:" + BrowserUtils.formatFileSize(ProxyStats.getInstance().getFlowInfo().getTotalReceived()) + "</li>\n" +
                    "</ul></div>" +
                    "<div class=\"card\"><ul  class=\"table-view\">" +
                    "             <li class=\"table-view-cell\">剩余流量:" + BrowserUtils.formatFileSize(ProxyStats.getInstance().getFlowInfo().getRemainingFlow()) + "</li>\n" +
                    "             <li class=\"table-view-cell\">初始流量:" + BrowserUtils.formatFileSize(ProxyStats.getInstance().getFlowInfo().getInitialFlow()) + "</li>\n" +
                    "             <li class=\"table-view-cell\">获赠流量:" + BrowserUtils.formatFileSize(ProxyStats.getInstance().getFlowInfo().getGiftFlow()) +
                    "<a href=\"javascript:mbrowser.openLocalPage('x:priv-about');\" class=\"btn btn-primary\">获取流量</a></li>\n" +
                    "             <li class=\"table-view-cell\">       <a href=\"javascript:mbrowser.openLocalPage('x:log');\" class=\"navigate-right\">\n" +
                    "            流量获取日志\n" +
                    "          </a></li></ul></div>";
            return  out;
        }else{
            String out = "<div class=\"card\"><ul  class=\"table-view\">" +
                    "<li class=\"table-view-cell\">发送流量:" + BrowserUtils.formatFileSize(ProxyStats.getInstance().getFlowInfo().getTotalSend()) + "</li>\n" +
                    "<li class=\"table-view-cell\">接收流量:" + BrowserUtils.formatFileSize(ProxyStats.getInstance().getFlowInfo().getTotalReceived()) + "</li>\n" +
                    "</ul></div>";
            return  out;
        }
    }

    @JavascriptInterface
    public boolean showPrivilegeOption(){
        // All three must hold: privileged, system app, and API level KitKat or above.
        return  XProxyManager.getInstance().isPrivileged() && AppInfo.getInstance().isSystemApp() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    @JavascriptInterface
    public void showAdBlockStat() {
        AdBlockStatDialog dialog = new AdBlockStatDialog(activity);
        dialog.show();
    }

    @JavascriptInterface
    public boolean hasFreePrivilegeFlow(){
        // True only for a strictly positive free-flow amount, so 0 reports false.
        return ProxyStats.getInstance().getFlowInfo().getFreeFlow() > 0L;
    }

    @JavascriptInterface
    public void openMarket(){
        activity.runOnUiThread(new OpenMarketTask(this));
    }


    @JavascriptInterface
    public void autoSelectProxyNode(){
        // Node selection runs on TaskExecutor rather than the UI thread. autoProxy also calls it
        // when the mode is turned on.
        TaskExecutor.execute(new AutoSelectProxyTask(this));
    }


    @JavascriptInterface
    public void openUrl(String url, int delay, boolean newWindow) {
        // The url, delay and window choice are handed unchanged to a task that runs on the UI
        // thread.
        activity.runOnUiThread(new OpenUrlTask(this, url, delay, newWindow));
    }

    @JavascriptInterface
    public void disableCookies(boolean disable) {
        // Goes through AppSettings' block and allow methods rather than writing a key directly.
        if (disable) {
            AppSettings.getInstance().blockCookies();
        } else {
            AppSettings.getInstance().allowCookies();
        }
    }

    @JavascriptInterface
    public void supportSuperCache(boolean supported) {
        // Turning on runs the enable task on the UI thread. Turning off applies settings
        // immediately and shows a toast.
        AppSettings.getInstance().superCacheEnabled = supported;
        AppSettings.getInstance().put("support-super-cache", supported);

        if(supported) {
            activity.runOnUiThread(new EnableSuperCacheTask(this));
        }else {
            activity.applySettings();
            Toast.makeText(activity, R.string.toast_disable_supper_cache, Toast.LENGTH_LONG).show();
        }
    }

    @JavascriptInterface
    public boolean supportHotWords(){
        // Reports whether HotWordsManager currently holds any hot words.
        return HotWordsManager.getInstance().hasHotWords();
    }

    // support multi window show pages at once
    @JavascriptInterface
    public void supportMultiWin(boolean support) {
        // Stores the same field and key as supportMultiWindow, but also calls applySettings so the
        // change takes effect at once.
        AppSettings.getInstance().multiWindowEnabled = support;
        AppSettings.getInstance().put("support-multi-win", support);

        activity.applySettings();
    }

    // support multi window show pages at once
    @JavascriptInterface
    public void supportMultiWindow(boolean support) {
        // Same stored state as supportMultiWin but without applySettings, so the change shows only
        // once settings are next applied.
        AppSettings.getInstance().multiWindowEnabled = support;
        AppSettings.getInstance().put("support-multi-win", support);
    }

    @JavascriptInterface
    public void disableBackForwardGesture(boolean disabled) {
        // When the gesture is turned back on, the AdBlockController refresh also runs. Turning it
        // off skips that refresh.
        AppSettings.getInstance().put("disable-back-forward-gesture", disabled);
        AppSettings.getInstance().disableBackForwardGesture = disabled;

        if (disabled) {
            Toast.makeText(activity, R.string.toast_disable_back_forward_gesture, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, R.string.toast_enable_back_forward_gesture, Toast.LENGTH_SHORT).show();
            AdBlockController.getInstance().refresh();
        }
    }

    @JavascriptInterface
    public void activeAdBlock(boolean actived){
        // Goes through AdBlockManager, which handles the change, rather than writing the
        // adBlockEnabled field directly.
        AdBlockManager.getInstance().setEnabled(actived);
    }

    @JavascriptInterface
    public boolean getBooleanPreference(String key) {
        boolean result = false;
        // "support_proxy" is stored as text, so only the exact string "true" counts as true, and a
        // missing value reads as "false".
        if (key.equals("support_proxy")) {
            String support_proxy = AppSettings.getInstance().getString("support_proxy", "false");
            if (support_proxy.equals("true")) {
                result = true;
            } else {
                result = false;
            }

        } else if (key.equals("open-unclose-tab")) {
            // "open-unclose-tab" defaults to true when unset. Every other key defaults to false.
            boolean open_unclose_tab = AppSettings.getInstance().getBoolean(key, true);
            if (open_unclose_tab) {
                result = true;
            } else {
                result = false;
            }
        } else {
            result = AppSettings.getInstance().getBoolean(key, false);
        }
        return result;


    }

    @JavascriptInterface
    public int getTextSize(){
        return AppSettings.getInstance().getTextSize();
    }

    @JavascriptInterface
    public int getTotalBlockAds() {
        return BrowserDatabaseHelper.getInstance().getTotalBlockAds();
    }

    @JavascriptInterface
    public void notifyBlockNumberAds(int ads) {
        if(!AppSettings.getInstance().getBoolean("close-ad-block-toast", false)){
            // The toast count is the manager's total plus the page's new count. For example, 3
            // already blocked plus ads = 2 shows 5. A total of 0 or less shows nothing.
            int total = AdBlockManager.getInstance().getBlockedCount();
            total += ads;
            if(total > 0){
                final String msg = String.format(activity.getString(R.string.toast_total_block_ads), total);
                // Pages call from the bridge's thread; a toast needs the main one.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void makeAsDefaultBrowser(boolean isEnabled) {
        // true shows the default-browser dialog, while false calls setAsDefaultBrowser directly
        // without a dialog.
        if (isEnabled) {
            DefaultBrowserDialog d = new DefaultBrowserDialog(this, activity);
            d.show();
        } else {
            BrowserUtils.setAsDefaultBrowser(activity);
        }
    }

    @JavascriptInterface
    public String getAddonListWithJson(int type){
        // The JSON string comes straight from AddonManager for the given type.
        return AddonManager.getInstance().getAddonList(type);
    }

    @JavascriptInterface
    public void installAddon(String url){
        // An addon is installed by opening its url on the UI thread.
        activity.runOnUiThread(new OpenUrlRunnable(this, url));
    }

    @JavascriptInterface
    public void adjustFontSize() {
        FontSizeDialog dialog = new FontSizeDialog(activity);
        dialog.show();
    }

    @JavascriptInterface
    public String getMarkingAdBlockRules(){
        JSONArray ls = new JSONArray();
        try{
            // Only ad rules whose rule_type equals 2 are returned.
            String type = "2";
            String where = "rule_type = ?";
            String [] args = new String[]{type};
            Cursor cursor = activity.getContentResolver().query(BrowserProvider.AD_RULES_URI,DatabaseProjections.markingRuleProjection, where, args, null);
            if(cursor != null){
                if(cursor.moveToFirst()){
                    do{
                        JSONObject it = new JSONObject();
                        String hash = cursor.getString(cursor.getColumnIndex("rule_hash"));
                        String site = cursor.getString(cursor.getColumnIndex("extra"));
                        int hitTimes = cursor.getInt(cursor.getColumnIndex("hit_times"));

                        it.put("rule_hash", hash);
                        // The raw extra column is sent as origin_url. origin_site is the same
                        // value reduced by getSiteFromUrl.
                        it.put("origin_url", site);
                        site = FileUtils.getSiteFromUrl(site);

                        it.put("origin_site", site);
                        it.put("hit_times",hitTimes);
                        ls.put(it);
                    }while(cursor.moveToNext());
                }
                cursor.close();
            }
        }catch (Exception e){
           e.printStackTrace();
        }
        return ls.toString();
    }

    /**
     * Returns the bookmarks under one parent, sorted by item_order, as a JSON array string. It may
     * also renumber orders and refresh AdBlockController afterwards.
     */
    @JavascriptInterface
    public String getBookmarks(String parent) {
        JSONArray ls = new JSONArray();
        String selection = "parent = ?";
        String[] selectionArgs = new String[]{parent};
        String sortOrder = "item_order ASC";

        boolean needReOrder = false;
        boolean isInsert = false;
        try {
            Cursor cursor = activity.getContentResolver().query(BrowserProvider.BOOKMARKS_URI, DatabaseProjections.bookmarkProjection, selection, selectionArgs, sortOrder);
            if(cursor == null){
                // With no cursor, returns "[]" before either follow-up step can run.
                return ls.toString();
            }
            if (cursor.moveToFirst()) {
                do {
                    JSONObject it = new JSONObject();
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String url = cursor.getString(cursor.getColumnIndex("url"));
                    int type = cursor.getInt(cursor.getColumnIndex("type"));
                    int order = cursor.getInt(cursor.getColumnIndex("item_order"));

                    // items without an order fall back to their id
                    if (order == 0) {
                        // For example, a row with id 7 and order 0 is reported with item_order 7.
                        // resetOrder then runs once, after every row has been read.
                        needReOrder = true;
                        order = id;
                    }
                    it.put("title", title);
                    it.put("url", url);
                    it.put("type", type);
                    it.put("item_order", order);

                    ls.put(it);

                    // Set for any row, so a parent with at least one bookmark triggers
                    // refreshBookmarks.
                    isInsert = true;
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(isInsert) {
            AdBlockController.getInstance().refreshBookmarks();
        }

        if (needReOrder) {
            // Runs after the cursor is closed and the array is built, so this response still shows
            // the id-based fallback orders.
            BrowserDatabaseHelper.getInstance().resetOrder();
        }

        return ls.toString();
    }

    @JavascriptInterface
    public boolean bookmarkNewOrder(int from, int to) {
        // The result of the move comes straight from BrowserDatabaseHelper.reorder.
        return BrowserDatabaseHelper.getInstance().reorder(from, to);
    }

    @JavascriptInterface
    public void cancelDownload(String id) {
        // The id must parse as an int, so a non-numeric string throws before any removal.
        // Completed downloads get the record-deleted toast, and anything else, including an
        // unknown id, gets the cancel toast.
        DownloadInfo info = DownloadController.getInstance().getDownloadInfo(Integer.parseInt(id));
        if (info != null && info.status == DownloadManager.STATUS_SUCCESSFUL) {
            Toast.makeText(activity, R.string.toast_deleted_one_record, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, R.string.toast_cancel_download_task, Toast.LENGTH_SHORT).show();
        }

        // Called after the toast in both cases, using the original string id.
        DownloadController.getInstance().removeDownload(id);
    }

    @JavascriptInterface
    public void openDownload(String id) {
        DownloadController.getInstance().openDownload(id);
    }

    @JavascriptInterface
    public String getLogs() {
        JSONArray ls = new JSONArray();

        try {
            String table = "event_log";
            String[] columns = DatabaseProjections.eventLogProjection;
            String selection = null;
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = "create_at DESC";
            // Reads every event_log row newest first, with no limit, directly from the readable
            // database.
            Cursor cursor = BrowserDatabaseHelper.getInstance().getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    do {
                        JSONObject item = new JSONObject();
                        String message = cursor.getString(cursor.getColumnIndex("event_message"));
                        long time = cursor.getLong(cursor.getColumnIndex("create_at"));
                        // create_at is stored as a long and sent to the page as text built by
                        // BrowserUtils.formatTime.
                        String timeString = BrowserUtils.formatTime(time);
                        item.put("event_message", message);
                        item.put("create_at", timeString);
                        ls.put(item);
                    } while (cursor.moveToNext());
                }

                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ls.toString();
    }

    @JavascriptInterface
    public String getDownloadInfo(String id) {
        // Looks the download up by its parsed int id. Fields of info are read right away for the
        // log line and the progress text.
        DownloadInfo info = DownloadController.getInstance().getDownloadInfo(Integer.parseInt(id));
        Log.i("js-console", "info:info.totalBytes:" + info.totalSize + "info.downloadedSofar" + info.bytesSoFar);

        JSONObject item = new JSONObject();
        // text_progress joins the two readable sizes with a slash, while downloaded and total keep
        // the raw byte counts for arithmetic in the page.
        String progress = String.format("%s/%s", BrowserUtils.formatFileSize(info.bytesSoFar), BrowserUtils.formatFileSize(info.totalSize));
        try {
            item.put("downloaded", info.bytesSoFar);
            item.put("total", info.totalSize);
            item.put("status", info.status);
            item.put("text_progress", progress);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return item.toString();
    }


}
