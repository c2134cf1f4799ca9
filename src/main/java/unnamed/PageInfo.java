/*
 * Mutable description of a page. The title, url and path each have a getter and a setter. The icon
 * and favicon urls have setters only. It also holds a package-visible count and a public tag slot
 * that callers can fill.
 */
package unnamed;

public class PageInfo {
	
	String title = null;
	String url = null;
	String path = null;
	String iconUrl;
	String faviconUrl;
	int    count = 0;
	/**
	 * Untyped slot for callers; nothing in this class reads or writes it.
	 */
	public Object tag = null;
	
	public String getUrl() {
		return this.url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getTitle() {
		return this.title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getPath() {
		return this.path;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	
	public void setFaviconUrl(String faviconUrl) {
		this.faviconUrl = faviconUrl;
	}
}
