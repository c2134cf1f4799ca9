package com.veldeza.browser.controllers;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.BrowserControllerListener;
import com.veldeza.browser.R;
import com.veldeza.browser.provider.BrowserProvider;
import com.veldeza.widget.DragableGridView;

import java.util.ArrayList;

import unnamed.AppDataSource;
import unnamed.AppSection;
import unnamed.AppSectionListener;
import unnamed.ConfigManager;
import unnamed.DatabaseProjections;
import unnamed.DragGridListener;
import unnamed.LauncherGridAdapter;
import unnamed.LauncherLongClickListener;
import unnamed.ShortcutInfo;

public class LauncherBrowserController extends AbsBrowserController implements
		AdapterView.OnItemClickListener, AppSectionListener, DragGridListener {
	ViewGroup rootView = null;
	public DragableGridView gridView = null;
	private Cursor cursor;

	public LauncherBrowserController(BrowserActivity activity,
			BrowserControllerListener listener) {
		super(activity, listener);

		rootView = (ViewGroup) View.inflate(activity, R.layout.launcher_view,
				null);

		gridView = (DragableGridView) rootView.findViewById(R.id.gridview);

		gridView.setGridViewSateListener(this);

		gridView.setOnItemClickListener(this);

		gridView.setOnItemLongClickListener(new LauncherLongClickListener(this));

		String selection = "status >= ?";
		String[] selectionArgs = { "0" };

		cursor = activity.getContentResolver().query(
				BrowserProvider.LAUNCHER_URI,
				DatabaseProjections.LAUNCHER_PROJECTION, selection,
				selectionArgs, "item_order DESC");

		// Field initializers such as adapter = null below run before this body regardless of their
		// position in the class, so this assignment is the value that remains.
		adapter = new LauncherGridAdapter(this, activity, cursor, 0);

		gridView.setAdapter(adapter);

		// Stays empty until a section delivers items; until then findAppByPackage returns null.
		apps = new ArrayList();
	}

	LauncherGridAdapter adapter = null;

	@Override
	public void onDragScroll(float x, float y) {

	}

	@Override
	public void onGridStateChanged(int oldState, int state) {
		adapter.notifyDataSetChanged();

		if (state == DragableGridView.STATE_DRAGGING
				|| state == DragableGridView.STATE_DRAG_START) {
			activity.getToolbarController().setHidden(true);
		} else if (state == DragableGridView.STATE_DROP) {
			// The drop state is written straight to the field instead of through setState,
			// returning the grid to idle and bringing the toolbar back.
			gridView.state = DragableGridView.STATE_IDLE;
			activity.getToolbarController().setHidden(false);
		} else
			activity.getToolbarController().setHidden(false);
	}

	@Override
	public void onDragDrop(View view) {

	}

	public static ShortcutInfo findApp(LauncherBrowserController controller,
			String packageName) {
		return controller.findAppByPackage(packageName);
	}

	private void insertApps(ArrayList list) {
		// Each shortcut becomes a row with item_order 0; its url field holds the package name,
		// stored as package_name.
		for (ShortcutInfo item : (ArrayList<ShortcutInfo>) list) {
			ContentValues values = new ContentValues();
			values.put("app_name", item.title);
			values.put("package_name", item.url);
			values.put("item_order", 0);
			activity.getContentResolver().insert(BrowserProvider.LAUNCHER_URI,
					values);
		}

		cursor.requery();
		adapter.notifyDataSetChanged();

		// The page-finished callback fires only after the grid has been refreshed.
		getListener().onPageFinished(this, getUrl());
	}

	private ShortcutInfo findAppByPackage(String packageName) {
		for (ShortcutInfo item : (ArrayList<ShortcutInfo>) apps) {
			if (item.url.equals(packageName))
				return item;
		}
		return null;
	}

	@Override
	public void onSectionLoaded(AppSection section) {
		// ConfigManager calls this for a section loaded with this controller as listener; its
		// items replace apps before being inserted.
		apps = section.getItems();
		insertApps(apps);
	}

	@Override
	public void onSectionUpdated(AppSection section) {
		getListener().onPageFinished(this, getUrl());
	}

	@Override
	public void onSharedPreferenceChanged(String key, SharedPreferences prefs) {

	}

	@Override
	public void onOrderChanged(ArrayList orders) {
		for (int i = 0; i < gridView.getChildCount(); i++) {
			View view = gridView.getChildAt(i);
			ShortcutInfo item = (ShortcutInfo) view.getTag();

			int order = (Integer) orders.get(i);
			// As on the home grid, -1 keeps the grid index and any other value except -2 is a new
			// slot, stored as Integer.MAX_VALUE minus it; -2 leaves the row untouched here.
			if (order == -1) {
				String selection = "package_name = ?";
				String[] selectionArgs = { item.url };
				ContentValues values = new ContentValues();
				values.put("item_order", Integer.MAX_VALUE - i);
				activity.getContentResolver().update(
						BrowserProvider.LAUNCHER_URI, values, selection,
						selectionArgs);
			} else if (order != -2) {
				String selection = "package_name = ?";
				String[] selectionArgs = { item.url };
				ContentValues values = new ContentValues();
				values.put("item_order", Integer.MAX_VALUE
						- order);

				activity.getContentResolver().update(
						BrowserProvider.LAUNCHER_URI, values, selection,
						selectionArgs);
			}
		}

		cursor.requery();
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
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
	public String getTitle() {
		return getActivity().getResources().getString(
				R.string.launcher_controller_title);
	}

	@Override
	public boolean shouldHandle(String url, SharedPreferences prefs) {
		return false;
	}

	@Override
	void loadUrl(String url) {
		// The finished callback comes later, from insertApps or onSectionUpdated.
		getListener().onPageStarted(this, getUrl(), null);

		loadApps();

		getListener().onNavigationChanged(this, getTitle(), false);
	}

	private void loadApps() {
		AppSection section = ConfigManager.getInstance().getSection("browser.app");
		// A missing section is created with a name and a local url, registered, then loaded. An
		// existing section with items is inserted right away, and one without items is loaded
		// again.
		if (section == null) {
			section = new AppDataSource(false);
			section.setName("browser.app");
			section.setUrl("local://mobile.apps");
			section.setContext(activity);

			ConfigManager.getInstance().addSection(section);
			ConfigManager.getInstance().loadSection(section, true, this, null);
		} else {
			ArrayList items = section.getItems();
			if (items != null) {
				apps = items;
				insertApps(items);
			} else
				ConfigManager.getInstance().loadSection(section, true, this, null);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cursor.close();
	}

	@Override
	public void onShow() {
		super.onShow();

		rootView.requestFocus();
	}

	@Override
	public void stopLoading() {

	}

	private ArrayList apps = null;

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public Drawable getIcon() {
		return null;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (gridView.getState() == DragableGridView.STATE_IDLE) {
			ShortcutInfo item = (ShortcutInfo) view.getTag();

			if (item != null) {

				String uri = "app://" + item.url + "/" + item.path;
				activity.openUri(uri);
			}
		}
	}
}
