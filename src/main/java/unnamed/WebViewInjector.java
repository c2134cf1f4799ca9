/*
 * Adds element hiding to loaded web pages. inject evaluates one fixed script in the WebView. The
 * script then calls back through the page's mbrowser interface to fetch rules, report hits and
 * counts, and store the rules the user marks. markAd is the app's half of marking: it calls the
 * function the script left in the page, which uses the element recorded at the last touch. One
 * shared instance serves every view, because the page holds the state, not this object.
 */
package unnamed;

import android.webkit.WebView;

/**
 * Puts the ad-block script into each http(s) page once it has loaded (ad blocking on). The script
 * works through the "mbrowser" bridge: it hides the elements the page's rules name, counts the
 * hits, and tells the app whether a pressed element can be marked as an ad.
 *
 * An element rule, as the config browser.ad_rule serves it and as ad_rules keeps it in rule_data:
 * {"rule_type": 4, "host": "news.example.org", "selector": "div.ad"}
 * - rule_type: 2 for a rule the user marked (listed on x:marking), 4 for a rule from the config;
 *   1 and 3 are the blocked and whitelisted rows of the statistics.
 * - host: the host whose pages it applies to; without it, the host of the page it was marked on.
 * - selector: a CSS selector of the elements to hide.
 */
public class WebViewInjector {

	/**
	 * A window flag makes the script run once per page. Backslashes are doubled because the text
	 * block unescapes them, so the page sees \w and \s. A pressed element is named by its id when
	 * that is a plain name; otherwise by its tag and its plain class names, so class="ad 2x" on a
	 * div gives div.ad. Hits count once per matching rule. Hiding by selector also hides every
	 * other element that matches it.
	 */
	private static final String SCRIPT = """
			(function () {
			  if (window.mbrowserAdBlock) return;
			  window.mbrowserAdBlock = true;
			  function hide(selector) {
			    var found = document.querySelectorAll(selector);
			    for (var i = 0; i < found.length; i++) found[i].style.display = 'none';
			    return found.length;
			  }
			  var hidden = 0;
			  (JSON.parse(mbrowser.getAdBlockRuleData()).common_rules || []).forEach(function (rule) {
			    var n = hide(rule.selector);
			    if (n > 0) mbrowser.updateAdblockHitTimes(rule.rule_hash);
			    hidden += n;
			  });
			  mbrowser.notifyBlockNumberAds(hidden);

			  // A pressed element can be marked by its id, or else by its tag and classes.
			  var name = /^[A-Za-z_][\\w-]*$/, touched = null;
			  function selectorOf(e) {
			    if (e === document.body || e === document.documentElement || !e.getAttribute) return null;
			    if (name.test(e.id)) return '#' + e.id;
			    var classes = (e.getAttribute('class') || '').split(/\\s+/).filter(function (c) { return name.test(c); });
			    return classes.length ? e.tagName.toLowerCase() + '.' + classes.join('.') : null;
			  }
			  document.addEventListener('touchstart', function (ev) {
			    touched = selectorOf(ev.target);
			    mbrowser.markTouchElementIsAd(touched != null);
			  }, true);
			  window.mbrowserMarkAd = function () {
			    if (!touched) return;
			    hide(touched);
			    mbrowser.addAdBlockRule(JSON.stringify({rule_type: 2, host: location.hostname, selector: touched}),
			        location.href);
			  };
			})();
			""";

	private static WebViewInjector instance = null;

	/**
	 * The instance is created on the first call, and later calls return the same object.
	 */
	public static WebViewInjector getInstance() {
		if (instance == null) {
			instance = new WebViewInjector();
		}
		return instance;
	}

	/**
	 * A new page started in view; there is no per-page state to drop (the script lives in the page).
	 */
	public void reset(WebView view) {
	}

	/** The page at url has loaded in view. */
	public void inject(WebView view, String url) {
		// Only urls starting with http, which covers https, get the script; a null url and app
		// pages are skipped.
		if (AppSettings.getInstance().adBlockEnabled && url != null && url.startsWith("http")) {
			view.evaluateJavascript(SCRIPT, null);
		}
	}

	/** "Mark as ad" was chosen: the script hides the pressed element and stores its rule. */
	public void markAd(WebView view) {
		// The existence check makes this do nothing on pages where the script was never injected.
		view.evaluateJavascript("window.mbrowserMarkAd && mbrowserMarkAd()", null);
	}
}
