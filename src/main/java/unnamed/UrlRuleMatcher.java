/*
 * Maps URLs to tab classes. addRule records a pattern with the tab class and its package, and
 * findTab instantiates the tab of the first matching rule through the tab manager.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;

import com.veldeza.browser.BrowserActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class UrlRuleMatcher {

	ArrayList rules = new ArrayList();

	private UrlRule findRule(String url) {
		UrlRule rule = null;

		for (Iterator it = rules.iterator(); it.hasNext();) {
			rule = (UrlRule) it.next();
			// A pattern matches as a plain prefix or as a regex over the whole URL; rules are
			// tried in insertion order, so earlier ones win.
			if (url.startsWith(rule.pattern) || url.matches(rule.pattern)) {
				Log.i("matcher", rule.pattern);
				return rule;
			}
		}

		return null;
	}

	public BrowserTab findTab(String url) {
		// A null url throws, while a url that matches no rule yields null.
		if (url == null) {
			throw new IllegalStateException("url is empty !");
		}

		final UrlRule rule = findRule(url);

		if (rule != null) {
			return BrowserActivity.getInstance().getTabManager()
					.instantiateTab(rule.packageName, rule.tabClassName);
		}

		return null;
	}

	public void addRule(String tab_name, String rule_str) {
		String pkg = rule_str.startsWith("ex://") ? Uri.parse(rule_str).getHost() : BrowserActivity.getInstance()
				.getApplicationInfo().packageName;

		final UrlRule rule = new UrlRule();
		rule.packageName = pkg;
		rule.tabClassName = tab_name;
		rule.pattern = rule_str;
		rules.add(rule);
	}
}
