/*
 * Home tab showing a draggable grid of quick-access entries read from the provider's home table.
 * The constructor builds the themed view, queries rows with status 0 or above sorted by item_order
 * descending, and binds them through HomeGridAdapter. The same cursor is requeried after each edit
 * and closed in onDestroy. Drags reorder entries by rewriting item_order, or remove them by
 * setting status. While a drag is active, an untouchable overlay window sits over the top bar, and
 * dropping an item with the finger inside that band opens it in a new tab.
 */
package com.veldeza.browser.controllers;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.BrowserControllerListener;
import com.veldeza.browser.R;
import com.veldeza.browser.provider.BrowserProvider;
import com.veldeza.widget.DragableGridView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppInfo;
import unnamed.AppSettings;
import unnamed.ContextMenuDialog;
import unnamed.ContextMenuListener;
import unnamed.DatabaseProjections;
import unnamed.DragGridListener;
import unnamed.HomeGridAdapter;
import unnamed.HomeLongClickListener;
import unnamed.HotWordsManager;
import unnamed.ImageLoader;
import unnamed.MenuItem;
import unnamed.QuickAccessItem;
import unnamed.SearchBoxView;
import unnamed.ShowDragAreaTask;
import unnamed.StatsReporter;
import unnamed.TabItem;
import unnamed.ThemeManager;

public class HomeBrowserController extends AbsBrowserController implements
		AdapterView.OnItemClickListener, DragGridListener, ContextMenuListener {
	HomeGridAdapter adapter = null;
	View contentView = null;
	public DragableGridView gridView = null;
	/**
	 * Shared by the adapter and every refresh path; it must stay open until onDestroy closes it.
	 */
	private Cursor cursor;

	/**
	 * The context-menu actions read the url and title of whatever item this holds when a menu
	 * entry is picked.
	 */
	public QuickAccessItem selectedItem = new QuickAccessItem(this);

	int colors[] = { 0xffed6a30, 0xfff7d534, 0xff25b39d, 0xfff12f4b,
			0xff4670e9, 0xffa556ef };

	public HomeBrowserController(BrowserActivity activity,
			BrowserControllerListener listener) {
		super(activity, listener);

		contentView = ThemeManager.getInstance().createHomeView();

		gridView = (DragableGridView) contentView.findViewById(R.id.gridview);

		gridView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);

		// Rows soft-deleted by removeQuickAccess carry status -1, so this filter hides them on
		// every requery.
		String selection = "status >= ?";
		String[] selectionArgs = { "0" };

		// The descending sort shows the largest item_order first, which onOrderChanged relies on
		// when it writes Integer.MAX_VALUE minus a position.
		cursor = activity.getContentResolver().query(
				BrowserProvider.HOME_URI,
				DatabaseProjections.HOME_PROJECTION, selection, selectionArgs,
				"item_order DESC");

		adapter = new HomeGridAdapter(this, activity, cursor, 0);

		gridView.setAdapter(adapter);

		gridView.setGridViewSateListener(this);
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(new HomeLongClickListener(this));

		initWindow();
	}

	private void drawItemIcon(ImageView itemIcon, QuickAccessItem itemInfo) {
		float density = activity.getScreenDensity();
		// The icon is a 65 dp square; at density 2.0 that is 130 by 130 pixels.
		int width = (int) (65 * density);
		int height = (int) (65 * density);

		String text = itemInfo.title.charAt(0) + "";

		// Urls longer than 6 characters wrap by modulo, and shorter ones use length minus 1: a
		// 14-character url gives 14 % 6 = 2, and a 4-character url gives index 3.
		int colorIndex = itemInfo.url.length() > colors.length ? itemInfo.url
				.length() % colors.length : itemInfo.url.length() - 1;

		int color = colors[colorIndex];
		itemIcon.setImageBitmap(ImageLoader.getInstance().createTextBitmap(text, 32,
				width, height, color, Color.WHITE, density));
	}
	
	/**
	 * These static helpers give other classes access to the private addDragArea and drawItemIcon.
	 */
	public static void showDragArea(HomeBrowserController controller) {
		controller.addDragArea();
	}
	
	public static void drawIcon(HomeBrowserController controller, ImageView item, QuickAccessItem itemInfo) {
		controller.drawItemIcon(item, itemInfo);
	}

	private void removeQuickAccess(String url) {
		String selection = "url=?";
		String[] selectionArgs = { url };
		ContentValues values = new ContentValues();
		values.put("status", -1);
		activity.getContentResolver().update(BrowserProvider.HOME_URI, values,
				selection, selectionArgs);
	}

	private WindowManager windowManager;
	private View dragArea;
	public boolean dragAreaShown = false;
	private float touchY = -1;

	private void initWindow() {
		windowManager = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);

		dragArea = View.inflate(activity, R.layout.home_view_darg_area, null);
	}

	private void addDragArea() {
		View v = activity.findViewById(R.id.top_content);

		int statusBarHeight = AppInfo.getInstance().getDimensionPixelSize("status_bar_height");
		int dragHeight = v.getHeight();

		// Modes "0", "1" and "3" keep the top content height, and "2" adds nothing. Any other
		// value keeps that height but places the overlay at y 0 instead of below the status bar.
		if (AppSettings.getInstance().topContentMode.equals("0")) {
			dragHeight = v.getHeight();
		} else if (AppSettings.getInstance().topContentMode.equals("1")) {
			dragHeight = v.getHeight();
		} else if (AppSettings.getInstance().topContentMode.equals("2")) {
			// no drag area in this mode
			return;
		} else if (AppSettings.getInstance().topContentMode.equals("3")) {
			dragHeight = v.getHeight();
		} else
			statusBarHeight = 0;

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.gravity = Gravity.LEFT | Gravity.TOP;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = dragHeight;
		lp.x = 0;
		lp.y = statusBarHeight;

		// The overlay takes no touches or focus, so the grid underneath keeps receiving the drag;
		// onDragDrop compares touchY with the overlay's height instead.
		lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

		lp.format = PixelFormat.TRANSLUCENT;
		lp.windowAnimations = 0;

		windowManager.addView(dragArea, lp);

		dragAreaShown = true;
	}

	private void removeDragArea() {
		// The flag lets onHide, onDestroy and state changes all call this repeatedly without
		// removing an overlay that was never added.
		if (dragAreaShown) {
			windowManager.removeView(dragArea);
			dragAreaShown = false;
		}
	}

	private void updateSearchBox() {
		SearchBoxView searchBox = activity.getTitleBar().getSearchBox();
		String hint = activity.getString(R.string.search_box_hit);

		// The default hint is replaced by the search prefix plus the top hot word's url only when
		// hot words exist, the setting allows them, and a top word is returned.
		if (HotWordsManager.getInstance().hasHotWords() && !AppSettings.getInstance().disableSearchBarHotWord) {
			TabItem top = HotWordsManager.getInstance().getTopHotWord();
			if (top != null)
				hint = activity.getString(R.string.search_preffix) + top.url;
		}

		searchBox.setHintText(hint);
		searchBox.setDisplayText(hint);
		searchBox.setSearchAction(EditorInfo.IME_ACTION_SEARCH);
		searchBox.refresh();
	}

	@Override
	public void onDragScroll(float x, float y) {
		touchY = y;
	}

	@Override
	public void onGridStateChanged(int oldState, int state) {
		adapter.notifyDataSetChanged();

		// Any move into or out of idle drops the current overlay first, so each drag starts from a
		// freshly added one.
		if (oldState == DragableGridView.STATE_IDLE || state == DragableGridView.STATE_IDLE)
			removeDragArea();
		if (state != DragableGridView.STATE_IDLE) {
			// Every drag shows the overlay (the task skips it when it is up already).
			new ShowDragAreaTask(this).run();
			activity.getToolbarController().setHidden(true);
		} else {
			// The toolbar stays hidden for the whole drag; at idle it comes back only when the
			// menu hide mode is not 0.
			if (AppSettings.getInstance().getMenuHideMode() != 0)
				activity.getToolbarController().setHidden(false);
		}
	}

	@Override
	public void onDragDrop(View view) {
		if (view != null) {
			// With a 120-pixel overlay, a drop whose last scroll y was 80 opens the item, while y
			// 300 or a drag with no scroll (touchY -1) does not.
			if (touchY != -1 && touchY < dragArea.getHeight()) {
				QuickAccessItem item = (QuickAccessItem) view.getTag();
				if (item != null) {
					activity.openInNewTab(item.url, item.title, item.path);
				}
			}
		}

		// Reset after every drop, matched or not, so a later drop without scrolling cannot reuse
		// an old position.
		touchY = -1;
	}

	@Override
	public void onSharedPreferenceChanged(String key, SharedPreferences prefs) {
	}

	@Override
	public void onOrderChanged(ArrayList orders) {
		// orders is indexed by child position, so it needs at least as many entries as the grid
		// has children.
		for (int i = 0; i < gridView.getChildCount(); i++) {
			View view = gridView.getChildAt(i);
			QuickAccessItem item = (QuickAccessItem) view.getTag();

			int order = (Integer) orders.get(i);
			Log.i("drag", "item url" + item.title + " order:" + order);
			// -1 keeps the item at its grid position, -2 removes it
			if (order == -1) {
				String selection = "url = ?";
				String[] selectionArgs = { item.url };
				ContentValues values = new ContentValues();
				// With the descending sort, grid index 0 gets Integer.MAX_VALUE and index 3 gets
				// Integer.MAX_VALUE - 3, so lower indexes appear first.
				values.put("item_order", Integer.MAX_VALUE - i);
				activity.getContentResolver().update(BrowserProvider.HOME_URI,
						values, selection, selectionArgs);
			} else if (order == -2) {
				removeQuickAccess(item.url);
			} else {
				String selection = "url = ?";
				String[] selectionArgs = { item.url };
				ContentValues values = new ContentValues();
				values.put("item_order", Integer.MAX_VALUE
						- order);

				activity.getContentResolver().update(BrowserProvider.HOME_URI,
						values, selection, selectionArgs);
			}
		}

		cursor.requery();
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		// Back during a drag returns the grid to idle and is consumed; otherwise false lets the
		// activity handle it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (gridView.getState() != DragableGridView.STATE_IDLE) {
				gridView.setState(DragableGridView.STATE_IDLE);
				return true;
			} else
				return false;
		} else
			return false;
	}

	@Override
	public boolean onCreateContextMenu(ContextMenuDialog menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// String resource ids double as menu item ids, which onContextMenuItemSelected compares
		// against.
		menu.addItem(activity.getResources().getString(
				R.string.context_menu_remve_qa), null,
				R.string.context_menu_remve_qa);
		menu.addItem(activity.getResources().getString(
				R.string.context_menu_send_to_destop), null,
				R.string.context_menu_send_to_destop);

		return true;
	}

	@Override
	public void onContextMenuItemSelected(MenuItem item, ContextMenu.ContextMenuInfo menuInfo) {
		if (item.getId() == R.string.context_menu_remve_qa) {
			if (selectedItem != null) {
				// Same soft delete as a drag removal, followed by a toast naming the entry and a
				// requery so it disappears at once.
				removeQuickAccess(selectedItem.url);
				Toast.makeText(
						activity,
						activity.getString(R.string.toast_deleted_quick_access)
								+ " " + selectedItem.title, Toast.LENGTH_SHORT)
						.show();
				cursor.requery();
				adapter.notifyDataSetChanged();
			}
		} else if (item.getId() == R.string.context_menu_send_to_destop) {
			String msg = String.format(
					activity.getString(R.string.toast_install_shortcut),
					selectedItem.title);
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public String getTitle() {
		return getActivity().getResources().getString(
				R.string.home_controller_title);
	}

	@Override
	public boolean shouldHandle(String url, SharedPreferences prefs) {
		return true;
	}

	@Override
	void loadUrl(String url) {
		// The url is ignored; loading only schedules a ShowDragAreaTask on the activity's handler
		// after 5000 ms.
		activity.getHandler().postDelayed(new ShowDragAreaTask(this), 5000);
	}

	@Override
	public void onShow() {
		super.onShow();

		stopLoading();

		if (activity.needsRefresh()) {
			cursor.requery();
		}

		updateSearchBox();
	}

	@Override
	public void onHide() {
		super.onHide();
		removeDragArea();
		gridView.setState(DragableGridView.STATE_IDLE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Back to state 10, as onHide does, so a pending ShowDragAreaTask adds no overlay.
		gridView.setState(DragableGridView.STATE_IDLE);
		removeDragArea();
		// Closed last; no requery or adapter refresh may run on this controller afterwards.
		cursor.close();
	}

	@Override
	public View getView() {
		return contentView;
	}

	@Override
	public void onItemClick(AdapterView parent, View itemView,
			int position, long id) {
		// Taps during a drag are ignored, as are entries with an empty url.
		if (gridView.getState() == DragableGridView.STATE_IDLE) {
			QuickAccessItem item = (QuickAccessItem) itemView.getTag();

			if (!TextUtils.isEmpty(item.url)) {
				
				activity.openUrl(item.url, null, item.path, true);
				HashMap stats = new HashMap();
				stats.put("title", item.title);
				// Position 4 is reported as "item_4" alongside the entry title.
				stats.put("position", "item_" + position);
				StatsReporter.onEvent(activity, "quick_access_click",
						stats, 1);
			}
		}

	}

	@Override
	public void stopLoading() {
		// Here this only reapplies the current theme to the content view; onShow calls it every
		// time the tab appears.
		ThemeManager.getInstance().applyTheme(contentView);
	}

	@Override
	public void reload() {
		cursor.requery();
		adapter.notifyDataSetChanged();
	}

}
