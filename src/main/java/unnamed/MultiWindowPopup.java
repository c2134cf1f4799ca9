/*
 * Shows the open windows as a list panel that slides in from below. Each window becomes a menu
 * item whose tag holds its id. Selection, closing and new-window requests go to the
 * WindowCallback. A row can be closed from its close button through WindowCloseClickListener, or
 * by a swipe handled by ListDragHelper and WindowDeleteListener; both report the tag to the
 * callback.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;

import com.veldeza.browser.R;

public class MultiWindowPopup extends BaseMenuPanel implements View.OnClickListener, ContextMenuHost, PopupListener {

    public MultiWindowPopup(FrameLayout parent, WindowCallback cb) {
	super(parent, null, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	callback = cb;
	View contentView = createContentView();
	
	ListView list = (ListView)contentView.findViewById(R.id.muti_window_list_view);
	// The content view consumes every touch through TouchEater, so touches on the panel area are
	// handled there. ListDragHelper serves the list as both its touch listener and its scroll
	// listener.
	contentView.setClickable(false);
	contentView.setOnTouchListener(new TouchEater(this));
	setListView(list);
	setContentView(contentView);
	setListener(this);
        ((ImageButton) contentView.findViewById(R.id.btn_new_window)).setOnClickListener(this);
        
        ListDragHelper touchListener = new ListDragHelper(list, new WindowDeleteListener(this));
        list.setOnTouchListener(touchListener);
        
        list.setOnScrollListener(touchListener.getScrollListener());
    }

    public void addWindow(Drawable icon, String title, String windowId, boolean selected) {
        MenuItemImpl item = new MenuItemImpl();
        item.setTitle(title);
        item.setIcon(icon);
        // The id is windowId.hashCode(), and removeWindow and selectWindow match on it. The
        // tag keeps the full id for the callbacks.
        item.setId(windowId.hashCode());
        item.setTag(windowId);
        // This sets the checked flag on the new item only; other rows keep their flags until
        // selectWindow runs.
        item.setChecked(selected);
        addItem(item);
    }

    public void removeWindow(String windowId) {
	MenuItem item = null;
        // Scans every row and keeps the last one whose id equals the hash of windowId, then
        // removes it and refreshes the adapter.
        for (int i = 0; i < adapter.getCount(); i++) {
	    MenuItem candidate = (MenuItem)adapter.getItem(i);
	    if (candidate.getId() == windowId.hashCode()) {
		item = candidate;
	    }
	}
	adapter.remove(item);
	adapter.notifyDataSetChanged();
    }

    public void selectWindow(String windowId) {
	MenuItem item;
        // Checks each row whose id equals the hash and unchecks all the others. Nothing is redrawn
        // here; refreshList does that.
        for (int i = 0; i < adapter.getCount(); i++) {
	    item = (MenuItem)adapter.getItem(i);
	    if (item.getId() == windowId.hashCode()) {
		item.setChecked(true);
	    }
	    else {
		item.setChecked(false);
	    }
	}
    }

    @Override
	public void onContextMenuItemSelected(MenuItem item, ContextMenu.ContextMenuInfo menuInfo) {
	// The tag set in addWindow is the window id, so an item without a String tag is reported as an
	// error.
	if (!(item.getTag() instanceof String)) {
	    throw new IllegalStateException(
		    "Make sure you specifyed winowId when add muit-window-indicator");
	}
	callback.onWindowSelected((String)item.getTag());
    }
    
    @Override
	protected Animation createShowAnimation() {
	// Slides in from one panel height below its place to its resting position over 200 ms. If the
	// container has not been measured, the height is 0 and there is no visible movement;
	// createHideAnimation runs the same path in reverse.
	int myHeight = getContainer().getMeasuredHeight();
	TranslateAnimation animation = new TranslateAnimation(0, 0, myHeight, 0);
	animation.setDuration(200);
	return animation;
    }

    @Override
	protected Animation createHideAnimation() {
	int myHeight = getContainer().getMeasuredHeight();
	TranslateAnimation animation = new TranslateAnimation(0, 0, 0, myHeight);
	animation.setDuration(200);
	return animation;
    }

    @Override
	protected View createContentView() {
        return ThemeManager.getInstance().createMutiWindowList();
    }
    
    @Override
    protected View getBackgroundView() {
	return ThemeManager.getInstance().createMutiWindowItem(null);
    }
    
    @Override
    protected void configureItemView(View view, int pos) {
	MenuItem item = (MenuItem)adapter.getItem(pos);
	View selectedView = view.findViewById(R.id.muti_window_item);
	// Rows without the highlight view skip the selected state, but the layout must still contain
	// the close button.
	if (selectedView != null) {
	    if (item.isChecked()) {
		selectedView.setSelected(true);
	    }
	    else {
		selectedView.setSelected(false);
	    }
	}
	  
	View closeDelButton = view.findViewById(R.id.muti_win_item_close);  
	
	// A new listener is bound on each configure call, so a recycled row always closes the item it
	// currently shows.
	closeDelButton.setOnClickListener(new WindowCloseClickListener(this, item));
    }
    
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
	// The new-window button dismisses the panel before it asks the callback for a window.
	dismiss();
	callback.onNewWindow();
    }
    
    /**
     * Set in the constructor and read directly by the close and swipe listeners in the same
     * package.
     */
    WindowCallback callback = null;

}
