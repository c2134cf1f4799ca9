/*
 * Applies the dark palette to views. applyFilter uses the same id-based branching as DefaultTheme,
 * but with night resources. Icons are darkened with PorterDuff DARKEN against a fixed color, so
 * each pixel keeps whichever is darker, the icon or that color. Nothing is cached, so reset has
 * nothing to refresh. Some branches set fewer properties than their DefaultTheme counterparts.
 * Where a property is not touched here, it keeps whatever the previous theme gave it.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldeza.browser.R;

public class NightTheme implements ColorMatrixFilters {
	/**
	 * ThemeManager stores themes under this label, so setTheme("night") selects this class.
	 */
	@Override
	public String getLabel(){
		return "night";
	}
	@Override
	public void applyFilter(View v) {
		int id = v.getId();
		// As in DefaultTheme, only the grid children present now are recolored. Items inflated
		// later are themed through the home_view_item branch.
		if(id == R.id.home_view_container){
			v.setBackgroundColor(v.getResources().getColor(R.color.night_home_view_bg_color));
			GridView grid = (GridView)v.findViewById(R.id.gridview);
			int childCount = grid.getChildCount();
			for(int i=0;i<childCount;i++){
				View child = grid.getChildAt(i);
				TextView textView = (TextView)child.findViewById(R.id.item_text);
				textView.setTextColor(v.getResources().getColor(R.color.night_home_item_text_color));
				ImageView imageView = (ImageView)child.findViewById(R.id.item_icon);
				Drawable drawable = imageView.getDrawable();
				if(drawable != null){
					drawable.setColorFilter(-1608111570, PorterDuff.Mode.DARKEN);
				}
			}
			
		}else if(id == R.id.home_view_item){
			ImageView imageView = (ImageView)v.findViewById(R.id.item_icon);
			Drawable drawable = imageView.getDrawable();
			if(drawable != null){
				drawable.setColorFilter(-1608111570, PorterDuff.Mode.DARKEN);
			}
		}else if(id == R.id.search_box_container){
			v.setBackgroundResource(R.drawable.night_search_box_bg);
			v.findViewById(R.id.search_box_view_holder).setBackgroundResource(R.drawable.night_search_box_input_bg);
			AutoCompleteTextView autoCompleteView = (AutoCompleteTextView)v.findViewById(R.id.search_box);
			// The search field may be absent from this container, so it is checked before use.
			if(autoCompleteView != null)autoCompleteView.setDropDownBackgroundResource(R.drawable.night_suggest_popwinow_bg);
			v.findViewById(R.id.btn_search_box_more).setBackgroundResource(R.drawable.night_std_item_bg);
			v.findViewById(R.id.search_ctrl_btn).setBackgroundResource(R.drawable.night_std_item_bg);
			ImageView imageView =  (ImageView)v.findViewById(R.id.clear_search_box);
			// The clear icon drawable is assumed to exist, because there is no null check.
			imageView.getDrawable().setColorFilter(-1608111570, PorterDuff.Mode.DARKEN);
			
		}else if(id == R.id.toolbar_container){
			// Only the backgrounds are swapped here. The buttons' image filters and the indicator
			// paint are left as the previous theme set them.
			v.setBackgroundResource(R.drawable.night_tool_bar_bg);
			v.findViewById(R.id.toolbar_btn_back).setBackgroundResource(R.drawable.night_std_item_bg);
			v.findViewById(R.id.toolbar_btn_forward).setBackgroundResource(R.drawable.night_std_item_bg);
			v.findViewById(R.id.toolbar_btn_home).setBackgroundResource(R.drawable.night_std_item_bg);
			v.findViewById(R.id.toolbar_btn_muti_window).setBackgroundResource(R.drawable.night_std_item_bg);
			v.findViewById(R.id.toolbar_btn_menu).setBackgroundResource(R.drawable.night_std_item_bg);
		}else if(id == R.id.suggest_item_view){
			TextView text = (TextView)v.findViewById(R.id.sug_item_title);
			text.setTextColor(v.getResources().getColor(R.color.night_suggestion_line_medium_text_color));
			text = (TextView)v.findViewById(R.id.sug_item_data);
			text.setTextColor(v.getResources().getColor(R.color.night_suggestion_line_small_text_color));
		}else if(id == R.id.hot_word_item_view){
			TextView text = (TextView)v;
			text.setTextColor(v.getResources().getColor(R.color.night_suggestion_hotwrod_text_color));
		}else if(id == R.id.main_menu_container){
			v.setBackgroundColor(v.getResources().getColor(R.color.night_menu_bgcolor));
		}else if(id == R.id.main_menu_item){
			v.setBackgroundResource(R.drawable.night_std_item_bg);
			TextView text = (TextView)v.findViewById(R.id.menu_item_title);
			ImageView imageView = (ImageView)v.findViewById(R.id.menu_item_icon);
			Drawable drawable = imageView.getDrawable();
			MenuItem menuItem = (MenuItem) v.getTag();
			if(menuItem != null && menuItem.isChecked()){
				// A checked item reuses the default theme's selected text color and the same warm
				// tint, so selection looks the same in both themes.
				text.setTextColor(v.getResources().getColor(R.color.default_menu_selected_text_color));
				if(drawable != null){
					drawable.clearColorFilter();
					drawable.setColorFilter(FILTER_WARM);
				}
			}else{
				// An unchecked icon loses any tint, including a warm filter left from being
				// checked.
				if(drawable != null)drawable.clearColorFilter();
				text.setTextColor(v.getResources().getColor(R.color.night_menu_text_color));	
			}
			
		}else if(id == R.id.context_menu_container){
			v.setBackgroundResource(R.drawable.night_context_menu_bg);
			ListView listView = (ListView)v.findViewById(R.id.context_menu_list_view);
			listView.setDivider(v.getResources().getDrawable(R.drawable.night_list_diver));
		}else if(id ==  R.id.context_menu_item){
			// Only the background and title color change, and the icon's filter is left as it was.
			v.setBackgroundResource(R.drawable.night_std_item_bg);
			TextView text = (TextView)v.findViewById(R.id.menu_item_title);
			text.setTextColor(v.getResources().getColor(R.color.night_menu_text_color));
		}else if(id == R.id.pop_menu_container){
			v.setBackgroundResource(R.drawable.night_pop_menu_bg);
			ListView listView = (ListView)v.findViewById(R.id.pop_menu_list_view);
			listView.setDivider(v.getResources().getDrawable(R.drawable.night_list_diver));
		}else if(id ==  R.id.pop_menu_item){
			v.setBackgroundResource(R.drawable.night_std_item_bg);
			TextView text = (TextView)v.findViewById(R.id.menu_item_title);
			text.setTextColor(v.getResources().getColor(R.color.night_menu_text_color));
			ImageView imageView = (ImageView)v.findViewById(R.id.menu_item_icon);
			Drawable drawable = imageView.getDrawable();
			if(drawable != null){
				// The filter is cleared, then FILTER_DIM is set, so the pop menu icon ends up with
				// only FILTER_DIM.
				drawable.clearColorFilter();
				drawable.setColorFilter(FILTER_DIM);
			}
		}else if(id ==  R.id.muti_window_container){
			v.setBackgroundColor(v.getResources().getColor(R.color.night_menu_bgcolor));
		}else if(id == R.id.muti_window_item_container){
			v.findViewById(R.id.muti_window_item).setBackgroundResource(R.drawable.night_muti_window_item_bg);
		}else if(id == 4663){
			// web view
			WebView webView = (WebView)v;
			webView.setBackgroundColor(v.getResources().getColor(R.color.night_webview_bg_color));
		}else if(id == 4664){
			// status bar
			v.setBackgroundResource(R.color.night_status_bar_bg_color);
		}
	}
	/**
	 * Nothing is cached in this theme, so there is nothing to recompute.
	 */
	@Override
	public void reset() {
	}

}
