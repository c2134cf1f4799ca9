/*
 * Base for named item sources: a name, url and optional context set through setters, plus a load
 * that subclasses override to produce their items.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A named source of items kept by ConfigManager (launcher "sections", suggestion "data sources"
 * and remote configs). Items stay null until the first load.
 */
public class AppSection {

    private String name = null;
    protected String url = null;
    private Context context = null;
    /**
     * Protected so subclasses can fill it; getItems returns this list itself, not a copy.
     */
    protected ArrayList items = null;

    public ArrayList getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /** The context set by the caller, else the application's. */
    protected Context getContext() {
        return context != null ? context : AppInfo.getInstance().getContext();
    }

    /**
     * Loads the items off the UI thread (ConfigManager calls it on its worker) and returns them.
     * params are the caller's query arguments, or null.
     */
    protected ArrayList load(HashMap params) {
        // The base version changes nothing and returns items as they stand, which is null unless a
        // subclass has set them.
        return items;
    }
}
