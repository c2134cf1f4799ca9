package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.veldeza.browser.BrowserActivity;

public class BookmarkDeleteTask extends ConfirmDialog {

	final BrowserActivity activity2;
	final SQLiteDatabase database;
	final String url;
	final int id;

	public BookmarkDeleteTask(BrowserActivity activity2, BrowserActivity activity, SQLiteDatabase database, String url, int id) {
		super(activity);
		this.activity2 = activity2;
		this.database = database;
		this.url = url;
		this.id = id;
	}

	public void onConfirm() {
		// Deletes the bookmark row and every row whose parent is this url, then updates the page
		// DOM on activity2's UI thread.
		database.delete("bookmark", "url= ? or parent= ?", new String[] {
				url, url });
		 activity2.runOnUiThread(new BookmarkDeleteDomTask(this));
	}

	public void onCancel() {
	}

}
