/*
 * Mutable holder for a shortcut's title, url, path and Drawable icon.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class ShortcutInfo {
	
	public String title = null;
	public String url  = null;
	public String path = null;
	
	public Drawable icon = null;
}
