/*
 * Writes one row into the bookmark table through BrowserProvider: either a folder, or a bookmark
 * filed under a folder. show builds the form for the current mode, and in bookmark mode it fills
 * the folder spinner and dirUrls together. onClick later reads that same inflated view and list,
 * so show must run before OK is pressed. After the insert, onClick shows a toast and runs
 * BookmarkDomUpdateTask with the new row id.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;
import com.veldeza.browser.provider.BrowserProvider;

import java.util.ArrayList;

/**
 * Adds a bookmark into a chosen folder (mode 0), or creates a folder at the root (mode 1).
 * A folder is a bookmark row of type 1 whose url ("dir:" + time) is its children's parent; the
 * root's parent value is "root".
 */
public class BookmarkDirDialog implements DialogInterface.OnClickListener {

    public static final String ROOT = "root";

    final BrowserActivity activity;
    String dirName = null;
    int mode = 0;

    /**
     * Each show replaces it and onClick reads it, so it always holds the form of the latest
     * dialog.
     */
    View view;
    /** Parent values offered in the folder spinner, the root first. */
    final ArrayList<String> dirUrls = new ArrayList<String>();

    public BookmarkDirDialog(BrowserActivity activity) {
        this.activity = activity;
    }

    public void setDirName(String name) {
        dirName = name;
    }

    /** 1 = create a folder, 0 = add a bookmark. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Shows the dialog for the current mode; safe to call off the UI thread. */
    public void show() {
        // Inflating views and showing a dialog must happen on the UI thread, hence the hop.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                show(null, null);
            }
        });
    }

    /** Title and url prefill the fields (mode 0); in mode 1 the field holds the folder name. */
    public void show(String title, String url) {
        view = View.inflate(activity, R.layout.dlg_bookmark_edit, null);
        EditText titleEdit = (EditText) view.findViewById(R.id.bm_title);
        Spinner dirs = (Spinner) view.findViewById(R.id.bm_dir);
        if (mode == 1) {
            titleEdit.setHint(R.string.dlg_bm_dir_hit);
            // A null dirName leaves the field empty.
            titleEdit.setText(dirName);
            view.findViewById(R.id.bm_url).setVisibility(View.GONE);
            view.findViewById(R.id.bm_dir_label).setVisibility(View.GONE);
            dirs.setVisibility(View.GONE);
        } else {
            titleEdit.setText(title);
            ((EditText) view.findViewById(R.id.bm_url)).setText(url);
            ArrayList<String> names = new ArrayList<String>();
            // names and dirUrls are filled in step, so spinner position p maps to dirUrls.get(p),
            // with entry 0 as the root.
            dirUrls.clear();
            names.add(activity.getString(R.string.web_str_title_bookmark));
            dirUrls.add(ROOT);
            // Only folders (type 1) are listed, in their display order.
            Cursor c = activity.getContentResolver().query(BrowserProvider.BOOKMARKS_URI,
                    DatabaseProjections.bookmarkProjection, "type = ?", new String[] { "1" },
                    "item_order ASC");
            if (c != null) {
                while (c.moveToNext()) {
                    names.add(c.getString(c.getColumnIndex("title")));
                    dirUrls.add(c.getString(c.getColumnIndex("url")));
                }
                c.close();
            }
            dirs.setAdapter(new ArrayAdapter<String>(activity,
                    android.R.layout.simple_spinner_dropdown_item, names));
        }
        new AlertDialog.Builder(activity)
                .setTitle(mode == 1 ? R.string.web_str_new_dir : R.string.pop_menu_add_bookmark)
                .setView(view)
                .setPositiveButton(R.string.btn_text_ok, this)
                .setNegativeButton(R.string.btn_text_cancel, null)
                .show();
    }

    /** OK: inserts the folder or the bookmark, then asks the bookmark page to refresh. */
    public void onClick(DialogInterface dialog, int which) {
        // The title is trimmed and stored even when empty.
        String title = ((EditText) view.findViewById(R.id.bm_title)).getText().toString().trim();
        ContentValues values = new ContentValues();
        values.put("title", title);
        String url;
        if (mode == 1) {
            // The folder's url is its identity: bookmarks filed in it store this value as their
            // parent.
            url = "dir:" + System.currentTimeMillis();
            values.put("type", 1);
            values.put("parent", ROOT);
        } else {
            url = ((EditText) view.findViewById(R.id.bm_url)).getText().toString().trim();
            int pos = ((Spinner) view.findViewById(R.id.bm_dir)).getSelectedItemPosition();
            values.put("type", 0);
            // A position below 0 means nothing is selected, and the bookmark is filed at the root.
            values.put("parent", dirUrls.get(pos < 0 ? 0 : pos));
        }
        values.put("url", url);
        Uri row = activity.getContentResolver().insert(BrowserProvider.BOOKMARKS_URI, values);
        Toast.makeText(activity, mode == 1 ? R.string.toast_add_bm_dir : R.string.toast_add_to_bm,
                Toast.LENGTH_SHORT).show();
        // The provider's Uri ends in the new row id; a failed insert returns a null Uri and 0 is
        // passed instead.
        int id = row == null ? 0 : (int) Long.parseLong(row.getLastPathSegment());
        // run is called directly, so the task executes inline on the click's thread.
        new BookmarkDomUpdateTask(activity, false, url, title, id).run();
    }
}
