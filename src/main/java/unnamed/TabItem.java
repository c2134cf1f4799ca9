/*
 * Mutable tab record whose equality rests only on url. Two TabItems with equal urls, or with both
 * urls null, are equal whatever their type, title or position.
 */
package unnamed;

public class TabItem {
	
	public int type = 0;
	public String url = null;
	public String title = null;
	public int position = 0;
	
	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if(obj != null) {
			if(obj instanceof TabItem) {
				TabItem item = (TabItem)obj;
				if(item.url == null ? this.url == null : item.url.equals(this.url)) {
					result = true;
				}
			} else {
				// For any non-TabItem argument, Object identity applies, which cannot match this
				// TabItem, so the result is false.
				result = super.equals(obj);
			}
		}
		return result;
	}
}
