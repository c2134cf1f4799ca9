package unnamed;

import android.webkit.WebView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Applies the user's element rules (marked ads, rule_type 2) to pages: a WebView whose page
 * started is given the hiding script when a page-finished event arrives, if ad blocking is on.
 * The script reads the rules through the "mbrowser" bridge, hides elements matching a rule's
 * "selector" on the rule's origin host, counts hits and reports the number hidden.
 */
public class WebViewInjector implements EventCallback {

	private static final String SCRIPT = "(function(){if(!window.mbrowser)return;"
			+ "var rules=JSON.parse(mbrowser.getAdBlockRuleData()).common_rules||[];var n=0;"
			+ "for(var i=0;i<rules.length;i++){var r=rules[i];"
			+ "if(r.rule_type!=2||!r.selector||(r.origin_host&&r.origin_host!=location.hostname))continue;"
			+ "var els=document.querySelectorAll(r.selector);if(!els.length)continue;"
			+ "for(var j=0;j<els.length;j++)els[j].style.display='none';"
			+ "n+=els.length;mbrowser.updateAdblockHitTimes(r.rule_hash);}"
			+ "mbrowser.notifyBlockNumberAds(n);})();";

	private static WebViewInjector instance = null;

	private final Set<WebView> started = Collections.newSetFromMap(new WeakHashMap<WebView, Boolean>());

	private WebViewInjector() {
		EventBus.getInstance().addCallback(AdBlockController.EVENT_PAGE_FINISHED, this);
	}

	public static WebViewInjector getInstance() {
		if (instance == null) {
			instance = new WebViewInjector();
		}
		return instance;
	}

	/**
	 * A new page started in view; the script of the previous page is gone with it.
	 */
	public void reset(WebView view) {
		started.add(view);
	}

	@Override
	public boolean onEvent(int eventId, String arg) {
		if (AppSettings.getInstance().adBlockEnabled) {
			for (WebView view : started) {
				view.evaluateJavascript(SCRIPT, null);
			}
		}
		started.clear();
		return true;
	}
}
