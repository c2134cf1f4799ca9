/*
 * Plain mutable record of one url rule; every field stays null until a caller sets it.
 */
package unnamed;

/**
 * One UrlRuleMatcher entry: urls matching pattern open in tabClassName from packageName.
 */
public class UrlRule {
    public String packageName;
    public String pattern;
    public String tabClassName;

    public UrlRule() {
    }
}
