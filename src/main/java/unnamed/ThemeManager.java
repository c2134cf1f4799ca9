/*
 * Holds the registered themes keyed by label, the current theme label, and the container views
 * built for the current activity. Calls go in this order: init, then registerTheme, then setTheme,
 * and only after that any create call. Every factory calls getTheme, which throws while the
 * current label has no registered theme. Each factory inflates a layout, lets the current theme
 * style it and returns it. The container factories also track the view, so a later setTheme can
 * restyle views that are not yet attached to the activity.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ThemeManager {
	private static ThemeManager gInstance = null;
	private BrowserActivity mActivity = null;
	/**
	 * These are the ids setTheme restyles. init fills the list with eight ids.
	 */
	private ArrayList mContainerIds = new ArrayList(5);
	private HashMap mThemes = new HashMap(5);
	/**
	 * Holds at most one view per id, kept that way by trackView. findView searches this list
	 * before the activity.
	 */
	private ArrayList mTrackedViews = new ArrayList(3);
	/**
	 * Stays null until setTheme is called, so getTheme throws until then.
	 */
	private String mTheme = null;
	private ThemeManager(){
	}
	public static ThemeManager getInstance(){
		if(gInstance == null){
			gInstance = new ThemeManager();
		}
		return gInstance;
	}
	/**
	 * A newly built container replaces the earlier one with its id, so setTheme reaches the one
	 * in use.
	 */
	private void trackView(View v){
		for(Iterator i = mTrackedViews.iterator();i.hasNext();){
			if(((View)i.next()).getId() == v.getId()){
				i.remove();
			}
		}
		mTrackedViews.add(v);
	}
	/**
	 * A tracked view wins over one found in the activity. mActivity must already be set by init,
	 * or the fallback fails.
	 */
	public View findView(int id){
		View targetView = null;
		for(Iterator i = mTrackedViews.iterator();i.hasNext();){
			View v = (View)i.next();
			if(v.getId() == id){
				targetView = v;
				break;
			}
		}
		if(targetView == null){
			return mActivity.findViewById(id);
		}
		return targetView;
	}
	/**
	 * The menu is inflated with the given context, not the activity. It is tracked so theme
	 * switches reach it.
	 */
	public View createContextMenuView(Context context) {
		View view = View.inflate(context, R.layout.context_menu_view, null);
		trackView(view);
		getTheme().applyFilter(view);
		return view;
	}
	public View createSuggestionItem(ViewGroup parent) {
		// Uses the parent's context, but the layout is inflated with no root and the view is not
		// tracked. It is styled only at creation.
		View v = View.inflate(parent.getContext(), R.layout.suggestion_item_normal, null);
		getTheme().applyFilter(v);
		return v;
	}
	/**
	 * Unlike getTheme, an unregistered current label makes this do nothing instead of throwing.
	 */
	public void applyTheme(View v) {
		ColorMatrixFilters filter = (ColorMatrixFilters)mThemes.get(mTheme);
		if(filter != null)filter.applyFilter(v);
	}
	/**
	 * Must run before setTheme and before any factory that uses the activity. A new activity
	 * drops the views tracked for the last one.
	 */
	public void init(BrowserActivity browserActivity) {
		mActivity = browserActivity;
		mContainerIds.clear();
		mTrackedViews.clear();
		// 4664 is the id given to the status bar view
		mContainerIds.add(4664);
		mContainerIds.add(R.id.home_view_container);
		mContainerIds.add(R.id.search_box_container);
		mContainerIds.add(R.id.toolbar_container);
		mContainerIds.add(R.id.main_menu_container);
		mContainerIds.add(R.id.context_menu_container);
		mContainerIds.add(R.id.pop_menu_container);
		mContainerIds.add(R.id.muti_window_container);
	}
	/**
	 * The label is stored even when no theme is registered under it, and later factory calls then
	 * throw. With a known label, each of the eight container ids is looked up and every view found
	 * is restyled. Missing ids are skipped. Items inside lists are not revisited, apart from the
	 * home grid children handled by the home container branch.
	 */
	public void setTheme(String theme) {
		mTheme = theme;
		ColorMatrixFilters filter = (ColorMatrixFilters)mThemes.get(theme);
		if(filter != null){
			for(Iterator i = mContainerIds.iterator();i.hasNext();){
				int containerId = (Integer)i.next();
				View view = findView(containerId);
				if(view != null){
					filter.applyFilter(view);
				}
			}
		}
	}
	/**
	 * A theme with the same label replaces the earlier one.
	 */
	public void registerTheme(ColorMatrixFilters theme) {
		mThemes.put(theme.getLabel(), theme);
	}
	public View createMainMenuItem(ViewGroup parent) {
		View view = View.inflate(mActivity, R.layout.main_menu_item, null);
		getTheme().applyFilter(view);
		return view;
	}
	public ColorMatrixFilters getTheme() {
		ColorMatrixFilters filter = (ColorMatrixFilters)mThemes.get(mTheme);
		if(filter == null){
			throw new IllegalStateException("not found theme:" + mTheme);
		}
		return filter;
	}
	public View createHomeView() {
		View view = View.inflate(mActivity, R.layout.home_view, null);
		getTheme().applyFilter(view);
		return view;
	}
	public View createMutiWindowItem(ViewGroup parent) {
		View view = View.inflate(mActivity, R.layout.muti_window_item, null);
		getTheme().applyFilter(view);
		return view;
	}
	public View createHomeViewItem() {
		View view = View.inflate(mActivity, R.layout.home_view_item, null);
		getTheme().applyFilter(view);
		return view;
	}
	public View createSuggestionHotword() {
		View view = View.inflate(mActivity, R.layout.suggestion_hotword, null);
		getTheme().applyFilter(view);
		return view;
	}
	public View createMainMenuContainer() {
		View view = View.inflate(mActivity, R.layout.main_menu_container, null);
		trackView(view);
		getTheme().applyFilter(view);
		return view;
	}
	public View createContextMenuItem() {
		View view = View.inflate(mActivity, R.layout.context_menu_item, null);
		// AbsListView params let a list host the row. The item height comes from a dimension and
		// is truncated to whole pixels. The pop menu item uses the same height.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)(mActivity.getResources().getDimension(R.dimen.context_menu_item_height)));
		view.setLayoutParams(lp);
		getTheme().applyFilter(view);
		return view;
	}
	public View createMutiWindowList() {
		View view = View.inflate(mActivity, R.layout.muti_window_list, null);
		trackView(view);
		getTheme().applyFilter(view);
		return view;
	}
	public View createPopMenuView() {
		View view = View.inflate(mActivity, R.layout.pop_menu_view, null);
		trackView(view);
		getTheme().applyFilter(view);
		return view;
	}
	public View createPopMenuItem() {
		View view = View.inflate(mActivity, R.layout.pop_menu_item, null);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)(mActivity.getResources().getDimension(R.dimen.context_menu_item_height)));
		view.setLayoutParams(lp);
		getTheme().applyFilter(view);
		return view;
	}
	public WebView createWebView() {
		WebView webView = WebViewFactory.create(mActivity, 0);
		// 4663 is the id the themes use to recognise the web view
		webView.setId(4663);
		getTheme().applyFilter(webView);
		return webView;
	}
	public View createStatusBar() {
		// The height is looked up by resource name through AppInfo. The FrameLayout params with
		// top gravity suit a FrameLayout parent.
		int height = AppInfo.getInstance().getDimensionPixelSize("status_bar_height");
		View sb = new View(mActivity);
		// This id is also in mContainerIds, so setTheme can find the bar through the activity once
		// it is added.
		sb.setId(4664);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
		lp.gravity  = Gravity.TOP;
		sb.setLayoutParams(lp);
		getTheme().applyFilter(sb);
		return sb;
	}
}
