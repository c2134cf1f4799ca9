/*
 * Holds a profile's name and alias. The getters return an empty string in place of null, so
 * callers never receive null from them. The setters store whatever they are given, including null.
 */
package unnamed;

public class ProfileInfo {
	
	String name = null;
	String alias = null;
	
	public String getName() {
		return this.name == null ? "" : this.name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getAlias() {
		return this.alias == null ? "" : this.alias;
	}
	
	public void setAlias(String alias) {
		this.alias = alias;
	}
}
