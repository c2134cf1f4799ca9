/*
 * Mutable holder for a site's title, url and Drawable icon, all initially null.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class SiteInfo {
	
	public String title = null;
	public String url   = null;
	public Drawable icon = null;
}
