package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.veldeza.browser.BrowserActivity;

public class BookmarkDeleteTask extends ConfirmDialog {

	final BrowserActivity pageActivity;
	final SQLiteDatabase database;
	final String url;
	final int id;

	public BookmarkDeleteTask(BrowserActivity pageActivity, BrowserActivity activity, SQLiteDatabase database, String url, int id) {
		super(activity);
		this.pageActivity = pageActivity;
		this.database = database;
		this.url = url;
		this.id = id;
	}

	public void onConfirm() {
		// Deletes the bookmark row and every row whose parent is this url, then updates the page
		// DOM on pageActivity's UI thread.
		database.delete("bookmark", "url= ? or parent= ?", new String[] {
				url, url });
		 pageActivity.runOnUiThread(new BookmarkDeleteDomTask(this));
	}

	public void onCancel() {
	}

}
