/*
 * Wraps the system DownloadManager for the browser. startDownload enqueues a request into the
 * configured public download directory and mirrors it as a row in the browser provider's downloads
 * table, keyed by the download id. removeDownload and clearRecords drop both the manager entry and
 * that row. getDownloadInfo and openDownload read a download back and open its file with an
 * ACTION_VIEW intent. One lazily created instance holds the Context and DownloadManager, and
 * initDownloadManager must set them before any method that uses them runs.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.veldeza.browser.provider.BrowserProvider;

import java.io.File;
import java.lang.reflect.Method;

public class DownloadController {
    private static Method setCompatMethod = null;
    private static Method getCompatMethod = null;
    private static boolean initialized = false;
    private static boolean ready = false;

    private static DownloadController instance = null;

    private DownloadManager downloadManager;
    private Context context = null;
    /**
     * The handler keeps a back reference to this controller.
     */
    private Handler handler = new DownloadHandler(this);

    private DownloadController() {

    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards; no
     * Context is attached until initDownloadManager runs.
     */
    public static DownloadController getInstance() {
        if (instance == null) instance = new DownloadController();
        return instance;
    }

    public String getDownloadDir() {
        return AppSettings.getInstance().getDownloadDir();
    }

    /**
     * Queries the manager for a single id. When no row matches, or the cursor is null, the
     * returned object keeps its defaults: null strings, zero sizes and status 0.
     */
    public DownloadInfo getDownloadInfo(long downloadId) {
        DownloadInfo ret = new DownloadInfo();
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cur = null;
        try{
            cur = downloadManager.query(query);
            if (cur != null && cur.moveToFirst()) {
                ret.localFilename = cur.getString(cur.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_FILENAME));
                // Some DownloadManager cursors (Robolectric's) have no media type column.
                int typeIndex = cur.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE);
                ret.mediaType = typeIndex < 0 ? null : cur.getString(typeIndex);
                ret.uri = cur.getString(cur.getColumnIndexOrThrow(DownloadManager.COLUMN_URI));

                ret.bytesSoFar = cur.getLong(
                        cur.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                ret.totalSize = cur.getLong(
                        cur.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                ret.status = cur.getInt(cur.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
        }finally{
            // The cursor is closed even when getColumnIndexOrThrow throws for a missing required
            // column.
            if(cur!=null)cur.close();
        }
        return ret;
    }

    /**
     * Until this runs, context and downloadManager are null, so the query, open, start and remove
     * methods cannot work.
     */
    public void initDownloadManager(Context ctx){
        this.context = ctx;
        this.downloadManager = (DownloadManager)this.context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * The id arrives as text. A non-numeric id, or a failure to open the file, is caught and
     * printed rather than thrown to the caller.
     */
    public void openDownload(String downloadId) {
        DownloadInfo info;
        try{
            info = getDownloadInfo(Long.parseLong(downloadId));
            openFile(info.localFilename, info.mediaType);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void openFile(String localFilename, String mimeType){
        // A type derived from the file name wins, and the stored media type is used only when that
        // lookup gives null.
        String mime = FileUtils.getMimeType(localFilename);
        if(mime == null) mime = mimeType;
        Intent view = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is set because the activity is started from a plain Context rather than an
        // Activity.
        view.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.setDataAndType(Uri.fromFile(new File(localFilename)), mime);
        context.startActivity(view);
    }

    public void startDownload(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // the system download provider must be enabled to enqueue requests
        int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
        // Any of the three disabled states stops the download with a toast before anything is
        // enqueued or recorded.
        if(state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER ||
                state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED ||
                state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {

            Toast.makeText(context, "Sorry the Download manager not available can't download", Toast.LENGTH_SHORT).show();
            return;
        }

        String filename = FileUtils.getFileName(url, contentDisposition, mimetype);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir(AppSettings.getInstance().getDownloadDir(), filename);
        request.setTitle(filename);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(true);
        // The id returned here is the key that later links this download to its row in the browser
        // provider.
        long downloadReference = downloadManager.enqueue(request);

        ContentValues values = new ContentValues();
        values.put("download_id", downloadReference);
        values.put("url", url);
        values.put("title", filename);
        // The full name joins the directory and file name with a slash; for example, directory
        // "Download" and file "a.pdf" give "Download/a.pdf".
        values.put("file_name", AppSettings.getInstance().getDownloadDir() + '/' + filename);
        values.put("mime_type", mimetype);
        values.put("path", AppSettings.getInstance().getDownloadDir());
        values.put("create_at", System.currentTimeMillis());

        context.getContentResolver().insert(BrowserProvider.DOWNLOADS_URI, values);
    }

    /**
     * Removes the download from the system manager first, then deletes every provider row whose
     * download_id equals the given text.
     */
    public void removeDownload(String downloadId) {
        int id = Integer.parseInt(downloadId);
        downloadManager.remove(id);

        String[] args = new String[]{downloadId};
        context.getContentResolver().delete(BrowserProvider.DOWNLOADS_URI, "download_id = ?", args);
    }

    /**
     * Walks every recorded download and removes each one from both the manager and the provider.
     * An exception stops the walk, is printed, and the cursor is still closed.
     */
    public void clearRecords() {
        String[] projection = DatabaseProjections.DOWNLOAD_COLUMNS;
        Cursor cur = context.getContentResolver().query(BrowserProvider.DOWNLOADS_URI, projection, null, null, null);
        try {
            if (cur.moveToFirst()) {
                do {
                    long downloadId = cur.getInt(cur.getColumnIndexOrThrow("download_id"));
                    cur.getString(cur.getColumnIndexOrThrow("file_name"));

                    removeDownload(downloadId + "");
                } while (cur.moveToNext());
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        finally {
            if(cur!=null)cur.close();
        }
    }
}
