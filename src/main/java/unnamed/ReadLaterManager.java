/*
 * Keeps a list of pages to read later in the readlater table and saves each page as a web archive
 * file for offline reading. The single instance from getInstance needs init before any other call,
 * because the Context, the hidden WebView and the network checks all come from it. saveOfflinePage
 * adds a row with status 0 and loads the URL in the hidden WebView. ReadLaterWebViewClient saves
 * the archive when loading ends, and 3 seconds later OfflineStatusUpdater calls refreshStatus and
 * then processQueue. openOffline posts OpenOfflinePageTask only for a row with status 1 whose
 * archive file exists.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;
import com.veldeza.browser.provider.BrowserProvider;

import java.io.File;
import java.util.ArrayList;

public class ReadLaterManager {
	private static final String TAG = "readlater";

	/**
	 * 5 * 24 * 3600 * 1000 = 432,000,000 ms, five days; loadReadLaterList skips rows created
	 * before now minus this value.
	 */
	public static long expirePeriod = 5 * 24 * 3600 * 1000L;

	public static long freshPeriod = 48 * 3600 * 1000L;

	/**
	 * Created together with the instance, so posted tasks run on the Looper of the thread that
	 * first calls getInstance.
	 */
	Handler handler = new ReadLaterHandler(this);

	private static ReadLaterManager instance = null;

	private Context context = null;

	WebView webView = null;

	ArrayList pendingUrls = new ArrayList();

	private ReadLaterManager() {
	}

	public static ReadLaterManager getInstance() {
		if (instance == null) {
			instance = new ReadLaterManager();
		}
		return instance;
	}

	private void insertRecord(String title, String url, int status) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("url", url);
		values.put("visits", 0);
		values.put("create_at", System.currentTimeMillis());
		values.put("status", status);
		context.getContentResolver().insert(BrowserProvider.READ_LATER_URI, values);
	}

	/**
	 * Sets status to 1 when the archive is over 3072 bytes; otherwise it lowers the stored status
	 * by one. A new row at 0 whose archive stays missing goes to -1 and then -2. loadReadLaterList
	 * only picks statuses -1 and 0, so the row drops out after two failed checks. Only the first
	 * row with this URL is updated.
	 */
	void refreshStatus(String url) {
		String filepath = IconManager.getInstance().getCachePath(url, 3);
		File f = new File(filepath);
		int status = 0;
		// an archive of 3 KB or less counts as not saved
		if (f.exists() && f.length() > 3072) {
			status = 1;
		}
		String[] selectionArgs = { url };
		SQLiteDatabase db = BrowserDatabaseHelper.getInstance().getWritableDatabase();
		Cursor cursor = db.query("readlater", DatabaseProjections.READ_LATER_COLUMNS,
				"url = ?", selectionArgs, null, null, null, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					long id = cursor
							.getLong(cursor.getColumnIndexOrThrow("_id"));
					if (status == 0) {
						status = cursor.getInt(cursor
								.getColumnIndex("status")) - 1;
					}
					ContentValues values = new ContentValues();
					values.put("status", status);
					db.update("readlater",
							values, "_id=" + id, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
	}

	/**
	 * Without network nothing is posted, and the queue waits for the next call.
	 */
	void processQueue() {
		if (BrowserUtils.isNetworkAvailable(context))
			handler.post(new OfflineQueueTask(this));
	}

	private void markVisited(String _id) {
		String[] selectionArgs = { _id };
		ContentValues values = new ContentValues();
		values.put("visits", 1);
		context.getContentResolver().update(BrowserProvider.READ_LATER_URI, values, "_id = ?",
				selectionArgs);
	}

	/**
	 * Returns null when no row has this _id.
	 */
	public String getUrlById(String _id) {
		String[] selectionArgs = { _id };
		Cursor cursor = context.getContentResolver().query(BrowserProvider.READ_LATER_URI,
				DatabaseProjections.READ_LATER_COLUMNS, "_id = ?", selectionArgs, null);
		String url = null;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				url = cursor.getString(cursor
						.getColumnIndex("url"));
			}
			cursor.close();
		}
		return url;
	}

	public void deleteRecord(Activity ctx, String id) {
		String[] selectionArgs = { id };
		context.getContentResolver()
				.delete(BrowserProvider.READ_LATER_URI, "_id = ?", selectionArgs);
		Toast.makeText(context, R.string.toast_deleted_one_record, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Must run before any other method; the WebView built here is the one saveOfflinePage loads
	 * pages into.
	 */
	public void init(Context ctx) {
		context = ctx;
		webView = new WebView(context);
		webView.setWebViewClient(new ReadLaterWebViewClient(this));

		String readLaterDir = AppInfo.getInstance().getReadLaterDir();
		File dir = new File(readLaterDir);
		if (!dir.exists())
			dir.mkdirs();
	}

	public void saveArchive(WebView webview) {
		String fileName = IconManager.getInstance().getCachePath(webview.getOriginalUrl(), 3);
		if (webview.getOriginalUrl() != null) {
			webview.saveWebArchive(fileName);
			insertRecord(webview.getTitle(), webview.getOriginalUrl(), 1);
		}
	}

	/**
	 * markVisited runs after the cursor closes, whether or not a row was found and whether or not
	 * the page could be opened.
	 */
	public void openOffline(final BrowserActivity activity, String _id) {
		Cursor cursor = null;
		String[] selectionArgs = { _id };
		cursor = context.getContentResolver().query(BrowserProvider.READ_LATER_URI,
				DatabaseProjections.READ_LATER_COLUMNS, "_id =? ", selectionArgs, null);
		if (cursor != null)
			try {
				while (cursor.moveToNext()) {
					String url = cursor.getString(cursor
							.getColumnIndex("url"));
					int status = cursor.getInt(cursor
							.getColumnIndex("status"));
					String filepath = IconManager.getInstance().getCachePath(url, 3);
					if (status == 1 && FileNameUtils.fileExists(filepath)) {
						handler.post(new OpenOfflinePageTask(this, activity, filepath));
					} else {
						Toast.makeText(activity, "not offline yet ",
								Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		markVisited(_id);
	}

	/**
	 * The row is inserted even without network, so loadReadLaterList can still pick it up later
	 * while it is under five days old.
	 */
	public void saveOfflinePage(String title, String url) {
		insertRecord(title, url, 0);
		if (BrowserUtils.isNetworkAvailable(context)) {
			Log.i(TAG, "start offline webpage on background.....");
			webView.loadUrl(url);
		}
	}

	public void loadReadLaterList() {
		pendingUrls.clear();
		Cursor cursor = null;
		// Selects rows newer than now minus expirePeriod that have status -1 or 0, newest first.
		// For example, with now at 1,000,000,000 ms the cutoff is 568,000,000.
		String[] selectionArgs = { (System.currentTimeMillis() - expirePeriod) + "", "0", "-2" };
		cursor = context
				.getContentResolver()
				.query(BrowserProvider.READ_LATER_URI,
						DatabaseProjections.READ_LATER_COLUMNS,
						"create_at > ? AND status<= ? AND status> ?",
						selectionArgs, "create_at DESC");
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					String url = cursor.getString(cursor
							.getColumnIndex("url"));
					pendingUrls.add(url);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		processQueue();
	}
}
