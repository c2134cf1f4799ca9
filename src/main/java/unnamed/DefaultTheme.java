/*
 * Applies the light palette to views. applyFilter picks a branch by the view's id and sets
 * backgrounds, text colors, list dividers and drawable color filters on that view and the children
 * it looks up. The search box and status bar colors are read once into fields by reset, which the
 * constructor calls. The status bar color depends on the AppSettings status bar style, so reset
 * has to run again after that setting changes before applyFilter shows the new color. A view whose
 * id matches no branch is left untouched.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldeza.browser.R;
import com.veldeza.widget.IndicatorImageButton;

public class DefaultTheme implements ColorMatrixFilters {
	/**
	 * Needed by reset to resolve color resources.
	 */
	Context mContext = null;
	int mDefaultColor = Color.WHITE;
	int mSearchBoxColor = Color.WHITE;
	int mStatusBarColor = Color.WHITE;
	
	@Override
	public String getLabel(){
		return "default";
	}
	@Override
	public void applyFilter(View v) {
		int id = v.getId();
		// Only the children the grid holds at this moment are recolored. Items inflated later are
		// themed on their own through the home_view_item branch.
		if(id == R.id.home_view_container){
			v.setBackgroundColor(v.getResources().getColor(R.color.default_home_view_bg_color));
			GridView grid = (GridView)v.findViewById(R.id.gridview);
			int childCount = grid.getChildCount();
			for(int i=0;i<childCount;i++){
				View child = grid.getChildAt(i);
				TextView textView = (TextView)child.findViewById(R.id.item_text);
				textView.setTextColor(v.getResources().getColor(R.color.default_home_item_text_color));
				ImageView imageView = (ImageView)child.findViewById(R.id.item_icon);
				Drawable drawable = imageView.getDrawable();
				// Clearing the filter undoes the darkening NightTheme puts on the same icon
				// drawable.
				if(drawable != null){
					drawable.clearColorFilter();
				}
			}
			
		}else if(id == R.id.home_view_item){
			ImageView imageView = (ImageView)v.findViewById(R.id.item_icon);
			Drawable drawable = imageView.getDrawable();
			if(drawable != null){
				drawable.clearColorFilter();
			}
		}else if(id == R.id.search_box_container){
			int color = getSearchBoxColor();
			AutoCompleteTextView autoCompleteView = (AutoCompleteTextView)v.findViewById(R.id.search_box);
			// The search field may be missing from this container, so it is checked before use.
			if(autoCompleteView != null)autoCompleteView.setDropDownBackgroundResource(R.drawable.default_suggest_popwinow_bg);
			ImageView imageView =  (ImageView)v.findViewById(R.id.clear_search_box);
			// No null check here: the clear icon is expected to always have a drawable.
			imageView.getDrawable().clearColorFilter();
			ImageButton btn_more = (ImageButton)v.findViewById(R.id.btn_search_box_more);
			ImageButton btn_ctrl = (ImageButton)v.findViewById(R.id.search_ctrl_btn);
			Drawable icon_more = btn_more.getDrawable();
			Drawable icon_ctrl = btn_ctrl.getDrawable();
			// The choice depends on the color resolved in reset. If default_search_box_bg_color
			// resolves to exactly Color.WHITE, the light drawables are used and both icons get
			// FILTER_DIM. Any other value, even one differing only in alpha, paints the container
			// with that color and gives the icons FILTER_FULL.
			if(color == Color.WHITE){
				v.setBackgroundResource(R.drawable.default_search_box_bg);
				v.findViewById(R.id.search_box_view_holder).setBackgroundResource(R.drawable.default_search_box_input_bg);
				v.findViewById(R.id.btn_search_box_more).setBackgroundResource(R.drawable.default_std_item_bg);
				v.findViewById(R.id.search_ctrl_btn).setBackgroundResource(R.drawable.default_std_item_bg);
				if(icon_more != null){
					icon_more.setColorFilter(FILTER_DIM);
				}
				if(icon_ctrl != null){
					icon_ctrl.setColorFilter(FILTER_DIM);
				}
			}else{
				v.setBackgroundColor(getSearchBoxColor());
				v.findViewById(R.id.search_box_view_holder).setBackgroundResource(R.drawable.common_search_box_input_bg);
				if(icon_more != null){
					icon_more.setColorFilter(FILTER_FULL);
				}
				if(icon_ctrl != null){
					icon_ctrl.setColorFilter(FILTER_FULL);
				}
			}
		}else if(id == R.id.toolbar_container){
			v.setBackgroundResource(R.drawable.default_tool_bar_bg);
			v.findViewById(R.id.toolbar_btn_back).setBackgroundResource(R.drawable.default_std_item_bg);
			v.findViewById(R.id.toolbar_btn_forward).setBackgroundResource(R.drawable.default_std_item_bg);
			v.findViewById(R.id.toolbar_btn_home).setBackgroundResource(R.drawable.default_std_item_bg);
			v.findViewById(R.id.toolbar_btn_muti_window).setBackgroundResource(R.drawable.default_std_item_bg);
			v.findViewById(R.id.toolbar_btn_menu).setBackgroundResource(R.drawable.default_std_item_bg);
			// The button backgrounds above come first. After that, each button's image is tinted
			// with FILTER_DIM.
			ImageButton btn = (ImageButton)v.findViewById(R.id.toolbar_btn_back);
			btn.setColorFilter(FILTER_DIM);
			btn = (ImageButton)v.findViewById(R.id.toolbar_btn_forward);
			btn.setColorFilter(FILTER_DIM);
			btn = (ImageButton)v.findViewById(R.id.toolbar_btn_home);
			btn.setColorFilter(FILTER_DIM);
			IndicatorImageButton itbtn = (IndicatorImageButton)v.findViewById(R.id.toolbar_btn_muti_window);
			itbtn.setColorFilter(FILTER_DIM);
			// The indicator button also exposes a Paint. Its color is set to the menu text color
			// so the indicator matches the menu text.
			Paint paint = itbtn.getPaint();
			paint.setColor(v.getResources().getColor(R.color.default_menu_text_color));
			btn = (ImageButton)v.findViewById(R.id.toolbar_btn_menu);
			btn.setColorFilter(FILTER_DIM);
		}else if(id == R.id.suggest_item_view){
			TextView text = (TextView)v.findViewById(R.id.sug_item_title);
			text.setTextColor(v.getResources().getColor(R.color.default_suggestion_line_medium_text_color));
			text = (TextView)v.findViewById(R.id.sug_item_data);
			text.setTextColor(v.getResources().getColor(R.color.default_suggestion_line_small_text_color));
		}else if(id == R.id.hot_word_item_view){
			// The hot word view is itself the TextView, so it is cast directly and not searched.
			TextView text = (TextView)v;
			text.setTextColor(v.getResources().getColor(R.color.default_suggestion_hotwrod_text_color));
		}else if(id == R.id.main_menu_container){
			v.setBackgroundColor(v.getResources().getColor(R.color.default_menu_bgcolor));
		}else if(id == R.id.main_menu_item){
			v.setBackgroundResource(R.drawable.default_std_item_bg);
			TextView text = (TextView)v.findViewById(R.id.menu_item_title);
			ImageView imageView = (ImageView)v.findViewById(R.id.menu_item_icon);
			Drawable drawable = imageView.getDrawable();
			// The checked state comes from the MenuItem stored as the view's tag. A missing tag
			// counts as unchecked and gives the plain text color.
			MenuItem menuItem = (MenuItem)v.getTag();
			if(menuItem != null && menuItem.isChecked()){
				text.setTextColor(v.getResources().getColor(R.color.default_menu_selected_text_color));
				if(drawable != null){
					// Any earlier filter is dropped first, then the warm tint is applied to the
					// checked icon.
					drawable.clearColorFilter();
					drawable.setColorFilter(FILTER_WARM);
				}
			}else{
				text.setTextColor(v.getResources().getColor(R.color.default_menu_text_color));
				if(drawable != null){
					// An unchecked icon keeps no tint, so switching from checked to unchecked
					// removes the warm filter.
					drawable.clearColorFilter();
				}
			}
		}else if(id == R.id.context_menu_container){
			v.setBackgroundResource(R.drawable.default_context_menu_bg);
			ListView listView = (ListView)v.findViewById(R.id.context_menu_list_view);
			listView.setDivider(v.getResources().getDrawable(R.drawable.default_list_diver));
		}else if(id ==  R.id.context_menu_item){
			v.setBackgroundResource(R.drawable.default_std_item_bg);
			TextView text = (TextView)v.findViewById(R.id.menu_item_title);
			text.setTextColor(v.getResources().getColor(R.color.default_menu_text_color));
			ImageView imageView = (ImageView)v.findViewById(R.id.menu_item_icon);
			Drawable drawable = imageView.getDrawable();
			if(drawable != null){
				// setColorFilter replaces whatever filter the drawable had, so no clear is needed
				// first.
				drawable.setColorFilter(FILTER_DIM);
			}
			
		}else if(id == R.id.pop_menu_container){
			v.setBackgroundResource(R.drawable.default_pop_menu_bg);
			ListView listView = (ListView)v.findViewById(R.id.pop_menu_list_view);
			listView.setDivider(v.getResources().getDrawable(R.drawable.default_list_diver));
		}else if(id ==  R.id.pop_menu_item){
			v.setBackgroundResource(R.drawable.default_std_item_bg);
			TextView text = (TextView)v.findViewById(R.id.menu_item_title);
			text.setTextColor(v.getResources().getColor(R.color.default_menu_text_color));
			ImageView imageView = (ImageView)v.findViewById(R.id.menu_item_icon);
			Drawable drawable = imageView.getDrawable();
			if(drawable != null){
				// The filter is cleared, then FILTER_DIM is applied. The end result is the same as
				// the context menu item branch above.
				drawable.clearColorFilter();
				drawable.setColorFilter(FILTER_DIM);
			}
		}else if(id ==  R.id.muti_window_container){
			v.setBackgroundColor(v.getResources().getColor(R.color.default_menu_bgcolor));
		}else if(id == R.id.muti_window_item_container){
			// The background goes on the inner item view, not on the container that carries the
			// matched id.
			v.findViewById(R.id.muti_window_item).setBackgroundResource(R.drawable.default_muti_window_item_bg);
		}else if(id == 4663){
			// web view
			WebView webView = (WebView)v;
			webView.setBackgroundColor(v.getResources().getColor(R.color.default_webview_bg_color));
		}else if(id == 4664){
			// status bar
			v.setBackgroundColor(getStatusBarColor());
		}
	}
	/**
	 * reset runs at once, so the context must already be usable for resource lookups.
	 */
	public DefaultTheme(Context context){
		mContext = context;
		reset();
	}
	@Override
	public void reset() {
		mSearchBoxColor = mContext.getResources().getColor(R.color.default_search_box_bg_color);
		// A statusBarStyle of "1" selects default_status_bar_tran_bg_color, and any other value
		// selects default_status_bar_bg_color. equals is called on the setting itself, so it must
		// not be null.
		if(AppSettings.getInstance().statusBarStyle.equals("1")){
			mStatusBarColor = mContext.getResources().getColor(R.color.default_status_bar_tran_bg_color);
		}else{
			mStatusBarColor = mContext.getResources().getColor(R.color.default_status_bar_bg_color);
		}
	}
	/**
	 * Returns the value cached by the last reset.
	 */
	public int getSearchBoxColor() {
		return mSearchBoxColor;
	}
	public int getStatusBarColor(){
		return mStatusBarColor;
	}

}
