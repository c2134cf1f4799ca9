/*
 * Edits one bookmark in a dialog. run() looks the row up by item_order, fills the title and url
 * fields, hides the folder picker and, for folders, the url field, then shows the dialog. run()
 * builds views, so it must run on the UI thread. The dialog's OK calls onClick(), which writes to
 * the provider by the stored _id and then updates the page node through BookmarkDomUpdateTask.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;

import com.veldeza.browser.R;
import com.veldeza.browser.provider.BrowserProvider;

/**
 * Edits the title (and, for a link, the url) of one bookmark. itemOrder is the page's node id, the
 * item_order that getBookmarks reports.
 */
class EditBookmarkTask implements Runnable, DialogInterface.OnClickListener {

	final BrowserJsBridge bridge;
	final String itemOrder;
	/**
	 * Stays -1 until run() finds the row; onClick() can only be reached after that, since the
	 * dialog is shown only then.
	 */
	long rowId = -1;
	/**
	 * The dialog's view, kept so that onClick() can read the edited fields.
	 */
	View view;

	EditBookmarkTask(BrowserJsBridge bridge, String itemOrder) {
		this.bridge = bridge;
		this.itemOrder = itemOrder;
	}

	public void run() {
		Cursor c = bridge.activity.getContentResolver().query(BrowserProvider.BOOKMARKS_URI,
				DatabaseProjections.bookmarkProjection, "item_order = ?", new String[] { itemOrder }, null);
		if (c == null) {
			return;
		}
		// With no matching row no dialog appears, and nothing happens.
		if (!c.moveToFirst()) {
			c.close();
			return;
		}
		rowId = c.getLong(c.getColumnIndex("_id"));
		// Type 1 is treated as a folder, which has no url to edit.
		boolean folder = c.getInt(c.getColumnIndex("type")) == 1;
		view = View.inflate(bridge.activity, R.layout.dlg_bookmark_edit, null);
		((EditText) view.findViewById(R.id.bm_title)).setText(c.getString(c.getColumnIndex("title")));
		((EditText) view.findViewById(R.id.bm_url)).setText(c.getString(c.getColumnIndex("url")));
		c.close();
		if (folder) {
			view.findViewById(R.id.bm_url).setVisibility(View.GONE);
		}
		// The folder picker is hidden, so an edit never moves the bookmark.
		view.findViewById(R.id.bm_dir_label).setVisibility(View.GONE);
		view.findViewById(R.id.bm_dir).setVisibility(View.GONE);
		new AlertDialog.Builder(bridge.activity)
				.setTitle(R.string.web_str_btn_edit)
				.setView(view)
				.setPositiveButton(R.string.btn_text_ok, this)
				.setNegativeButton(R.string.btn_text_cancel, null)
				.show();
	}

	/** OK: saves the fields, then updates the page's node. */
	public void onClick(DialogInterface dialog, int which) {
		String title = ((EditText) view.findViewById(R.id.bm_title)).getText().toString().trim();
		String url = ((EditText) view.findViewById(R.id.bm_url)).getText().toString().trim();
		ContentValues values = new ContentValues();
		values.put("title", title);
		// A hidden url field marks a folder, so only links get a new url; a folder's url column is
		// left as it was.
		if (view.findViewById(R.id.bm_url).getVisibility() == View.VISIBLE) {
			values.put("url", url);
		}
		bridge.activity.getContentResolver().update(BrowserProvider.BOOKMARKS_URI, values, "_id = ?",
				new String[] { "" + rowId });
		// itemOrder must be a numeric string here, as parseInt throws on anything else.
		new BookmarkDomUpdateTask(bridge.activity, false, url, title, Integer.parseInt(itemOrder)).run();
	}
}
