/*
 * Panels live as an overlay inside an existing FrameLayout. A subclass supplies the content
 * through setContentView, and items go into the shared MenuGridAdapter. show attaches a full-size
 * container whose touch handler turns a press outside the content into dismiss. Every registered
 * list or grid shares one click listener, which dismisses first and then dispatches the item.
 * dismiss may defer the container's removal until the hide animation ends, so show cancels any
 * pending removal before it reattaches the container.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Shared base of the menus and popups. It is not a window: show adds its container (a
 * full-size FrameLayout holding the content view) to the parent FrameLayout, and dismiss removes
 * it. A tap outside the content dismisses. A tap on an item dismisses and then passes the item to
 * the listener, or to the host when no listener is set.
 *
 * Subclasses override the hooks: createContentView, getBackgroundView (row view),
 * configureItemView (row binder), createShowAnimation and createHideAnimation.
 */
public abstract class BaseMenuPanel {
    protected Context context;
    /** The grids and lists registered with this panel. */
    protected ArrayList views = new ArrayList();
    protected MenuGridAdapter adapter;

    private final FrameLayout parent;
    private final FrameLayout container;
    private final ContextMenuHost host;
    private PopupListener listener;
    private final int width;
    private final int height;
    private int x;
    private int y;
    private View content;
    private boolean showing;
    /**
     * Static, so it spans all panels; each show sets it and dismiss does not clear it, so it can
     * name a panel that is already hidden.
     */
    private static BaseMenuPanel lastShown;

    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView parentView, View view, int position, long id) {
            MenuItem item = (MenuItem) parentView.getItemAtPosition(position);
            // The item is read before dismiss runs; the listener takes priority over the host, and
            // with neither set the tap only closes the panel.
            dismiss();
            ContextMenuHost target = listener != null ? listener : host;
            if (target != null) target.onContextMenuItemSelected(item, null);
        }
    };

    /**
     * It removes the container from whatever parent it has and does nothing when the container is
     * already detached, so it can run directly or as the delayed end of a hide animation.
     */
    private final Runnable remover = new Runnable() {
        public void run() {
            if (container.getParent() != null) ((ViewGroup) container.getParent()).removeView(container);
        }
    };

    /**
     * width and height are the layout size of the content view. Calls no hooks, since subclass
     * fields are not yet set.
     */
    public BaseMenuPanel(FrameLayout parent, ContextMenuHost host, int width, int height) {
        this.parent = parent;
        this.host = host;
        this.width = width;
        this.height = height;
        this.context = parent.getContext();
        this.adapter = new MenuGridAdapter(this);
        this.container = new FrameLayout(context);
        container.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // The content bounds are in the container's coordinates because the content is its
                // child, and right and bottom are exclusive; with no content, every press
                // dismisses.
                if (event.getAction() == MotionEvent.ACTION_DOWN && (content == null
                        || event.getX() < content.getLeft() || event.getX() >= content.getRight()
                        || event.getY() < content.getTop() || event.getY() >= content.getBottom())) {
                    dismiss();
                }
                // Returning true consumes every touch, so views under the full-size container
                // receive none while the panel shows.
                return true;
            }
        });
    }

    /** Shows the adapter's items in the list; a tap on a row selects its item. */
    public void setListView(ListView listView) {
        views.add(listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    /** Registers a grid whose adapter holds MenuItems; a tap on a cell selects its item. */
    public void addGridView(GridView gridView) {
        views.add(gridView);
        gridView.setOnItemClickListener(itemClickListener);
    }

    public void setContentView(View view) {
        content = view;
        container.removeAllViews();
        // The field width and height size the content here; show later replaces these params with
        // ones that also carry gravity and margins.
        container.addView(view, new FrameLayout.LayoutParams(width, height));
    }

    /** Item taps go to this listener instead of the host. */
    public void setListener(PopupListener listener) {
        this.listener = listener;
    }

    public MenuItem addItem(CharSequence title, Drawable icon, int id) {
        MenuItem item = new MenuItemImpl();
        item.setTitle(title);
        item.setIcon(icon);
        item.setId(id);
        addItem(item);
        return item;
    }

    public void addItem(MenuItem item) {
        adapter.add(item);
    }

    public void clearItems() {
        adapter.clear();
    }

    /**
     * Shows the panel at margin x (from the left or right edge) and y (from the top or bottom
     * edge), as gravity says.
     */
    public void show(int x, int y, int gravity) {
        this.x = x;
        this.y = y;
        updateLayout(width, height, gravity);
        // Cancels a removal still pending from an earlier animated dismiss, which would otherwise
        // detach the panel right after it reappears.
        container.removeCallbacks(remover);
        // Detaches the container if it is still attached, since adding a view that already has a
        // parent throws.
        remover.run();
        // Clears a fill-after hide animation that would otherwise leave the content in its hidden
        // end state.
        if (content != null) content.clearAnimation();
        parent.addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        showing = true;
        lastShown = this;
        Animation anim = createShowAnimation();
        if (anim != null && content != null) content.startAnimation(anim);
    }

    /** Places the content view: size width x height, with the given gravity and the show margins. */
    public void updateLayout(int width, int height, int gravity) {
        if (content == null) return;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height, gravity);
        // Only BOTTOM and RIGHT take the far-edge margin, and every other gravity uses top or
        // left; e.g. x 10 and y 20 with BOTTOM|RIGHT set bottomMargin 20 and rightMargin 10, while
        // with CENTER both go to top and left.
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) lp.bottomMargin = y;
        else lp.topMargin = y;
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) lp.rightMargin = x;
        else lp.leftMargin = x;
        content.setLayoutParams(lp);
    }

    /** Runs the hide animation, if any, and then removes the container. */
    public void dismiss() {
        // showing is cleared at once, so a second dismiss during the hide animation does nothing.
        if (!showing) return;
        showing = false;
        Animation anim = createHideAnimation();
        if (anim != null && content != null) {
            // Fill-after holds the content at the animation's end state until the delayed remover
            // detaches it.
            anim.setFillAfter(true);
            content.startAnimation(anim);
            container.postDelayed(remover, anim.getDuration());
        } else {
            remover.run();
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /** The panel shown last (main menu, page menu, window list or a long-press menu), or null. */
    public static BaseMenuPanel getLastShown() {
        return lastShown;
    }

    public void reset() {
        // Only the panel's lists are emptied; registered views keep their click listener and
        // adapter.
        views.clear();
        adapter.clear();
    }

    /** The panel's own container (not the parent); unmeasured, so of height 0, before its first layout. */
    public FrameLayout getContainer() {
        return container;
    }

    protected View createContentView() {
        return null;
    }

    /** Makes one row view for the adapter. */
    protected View getBackgroundView() {
        return null;
    }

    /** Called for each row after its title, icon and tag are set. */
    protected void configureItemView(View view, int position) {
    }

    protected Animation createShowAnimation() {
        return null;
    }

    protected Animation createHideAnimation() {
        return null;
    }
}
