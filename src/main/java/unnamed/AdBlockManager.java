/*
 * Ad blocking state, kept as a lazily created singleton. Host and path rules held in memory decide
 * which request URLs are blocked. Rules stored through the content provider feed a JSON rule set
 * for pages. When blocking is on, rule loading runs on TaskExecutor via AdRuleLoadTask, and each
 * blocked request is written back as a type 1 row and counted. Call setActivity before the methods
 * that query, delete, update or toast, since they use the stored activity. Inserting or deleting
 * rows marks the cached JSON stale, so the next getRulesJson reads the provider again.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;
import com.veldeza.browser.provider.BrowserProvider;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdBlockManager {

	private static AdBlockManager instance = null;
	private JSONObject rulesJson = new JSONObject();
	/**
	 * Used as a set: each rule string maps to itself. addBlockedRule fills it and matchRule reads
	 * it.
	 */
	private HashMap blockedRules = new HashMap();
	/**
	 * Exact URLs from the stored whitelist, also mapped to themselves; loadWhiteList only adds
	 * entries.
	 */
	private HashMap whiteList = new HashMap();
	/**
	 * True when provider rows may have changed since rulesJson was built; it starts true so the
	 * first getRulesJson queries.
	 */
	private boolean rulesDirty = true;
	private BrowserActivity activity = null;
	/**
	 * Requests blocked by matchRule since the last resetBlockedCount.
	 */
	private int blockedCount = 0;

	private AdBlockManager() {
	}

	public static AdBlockManager getInstance() {
		if (instance == null)
			instance = new AdBlockManager();
		return instance;
	}

	// Checks the host and each of its parent domains, alone and joined with
	// every prefix of the path; the path alone only counts for the full host.
	private boolean matchRule(String host, String path) {
		int idx = 0;
		int pathIdx = 0;
		boolean match = false;
		boolean hostShortened = false;
		String key = "";
		String pathPrefix;

		// Example: host ads.example.com with path /a/b checks ads.example.com, then
		// ads.example.com/a/b and ads.example.com/a, then the same for example.com; com has no dot
		// and ends the loop.
		while ((idx = host.indexOf('.')) > 0) {
			if (blockedRules.get(host) != null
					|| blockedRules.get("." + host) != null
					|| blockedRules.get(host + "/") != null
					|| blockedRules.get("." + host + "/") != null) {
				match = true;
				logBlockedAd(host);
				break;
			}

			pathPrefix = path;

			while (true) {
				pathIdx = pathPrefix.lastIndexOf('/');

				if (pathIdx >= 0) {
					if (!hostShortened && (blockedRules.get(pathPrefix) != null
							|| blockedRules.get(pathPrefix + "/") != null)) {
						match = true;
						logBlockedAd(pathPrefix);
						return match;
					} else {
						key = host + pathPrefix;

						if (blockedRules.get(key) != null
								|| blockedRules.get(key + "/") != null
								|| blockedRules.get("." + key) != null
								|| blockedRules.get("." + key + "/") != null) {
							match = true;
							logBlockedAd(key);
							return match;
						}
					}

					// A prefix at index 0 is the last one, so after /a the loop stops rather than
					// trying an empty prefix.
					if (pathIdx > 0)
						pathPrefix = pathPrefix.substring(0, pathIdx);
					else
						break;

				} else {
					break;
				}
			}

			// Drops the first label; a host ending in its only dot, such as a., becomes empty,
			// which ends the loop.
			if (host.length() > idx + 1)
				host = host.substring(idx + 1);
			else
				host = "";
			hostShortened = true;
		}

		return match;
	}

	private void loadRules() {
		TaskExecutor.execute(new AdRuleLoadTask(this));
	}

	private JSONArray queryRulesJson() throws JSONException {
		String[] sel_args = new String[1];
		sel_args[0] = "1";
		Cursor cursor = null;
		JSONArray arr = new JSONArray();
		JSONObject json_rule;
		// Only rows with rule_type above 1 are read, so the type 1 rows logged for blocked
		// requests stay out of the page rules.
		cursor = activity.getContentResolver().query(
				BrowserProvider.AD_RULES_URI,
				DatabaseProjections.adRuleProjection,
				"rule_type > ?", sel_args, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					final String ruleStr = cursor.getString(cursor
							.getColumnIndex("rule_data"));
					final String hash = cursor.getString(cursor
							.getColumnIndex("rule_hash"));
					final String origin_url = cursor.getString(cursor
							.getColumnIndex("extra"));
					final int rule_type = cursor.getInt(cursor
							.getColumnIndex("rule_type"));
					// rule_data must hold JSON object text; the row's hash and type are added to
					// it, plus origin_host when the row came from a URL.
					json_rule = new JSONObject(ruleStr);
					json_rule.put("rule_hash", hash);
					json_rule.put("rule_type", rule_type);

					if (!TextUtils.isEmpty(origin_url)) {
						json_rule.put("origin_host", FileUtils.getHostFromUrl(origin_url));
					}

					arr.put(json_rule);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return arr;
	}

	private void logBlockedAd(String rule) {
		// Each hit is stored as a type 1 row, which also marks the JSON cache stale through
		// insertRule.
		insertRule(rule, null, 1);
		blockedCount++;
		Log.i("ad-block", "found one ad  with rule:" + rule);
	}

	final void loadWhiteList() {
		try {
			// The whitelist is read from IconManager as a JSON array of strings; on a parse
			// failure the error is printed and any entries already added stay.
			String whiteListJson = IconManager.getInstance().getValue(
					"ad_block_white", 1002);
			if (whiteListJson != null) {
				JSONArray arr = new JSONArray(whiteListJson);
				String entry;
				for (int i = 0; i < arr.length(); i++) {
					entry = arr.getString(i);
					whiteList.put(entry, entry);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setActivity(BrowserActivity activity) {
		this.activity = activity;
		// Rules load here only when blocking is enabled in AppSettings; otherwise setEnabled(true)
		// loads them later.
		if(AppSettings.getInstance().adBlockEnabled)
			loadRules();
	}

	public void insertRule(String rule, String origin_url, int type) {
		try {
			ContentValues cv = new ContentValues();
			// The hash of the rule text is the key that deleteRule and incrementHitTimes select
			// by.
			cv.put("rule_hash",
					UrlHasher.hash(rule));
			cv.put("rule_data",
					rule);
			cv.put("hit_times", 0);

			// Type 0 means rule is a JSON object, and its own rule_type is stored; any other type
			// is stored as 1, as logBlockedAd does.
			if (type == 0) {
				JSONObject ruleJson = new JSONObject(
						rule);
				cv.put("rule_type",
						ruleJson.getInt("rule_type"));
			} else {
				cv.put("rule_type",
						1);
			}

			cv.put("extra",
					origin_url);
			// The app's resolver: configs store their rules before any activity is set.
			AppInfo.getInstance().getContext().getContentResolver().insert(
					BrowserProvider.AD_RULES_URI, cv);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Set even when the insert fails, so the next getRulesJson queries again.
		rulesDirty = true;
	}

	public void setEnabled(boolean enabled) {
		AppSettings.getInstance().adBlockEnabled = enabled;
		AppSettings.getInstance().put(
				"active-ad-block", enabled);

		if (enabled) {
			// Rules load only if none are held yet; the refresh is posted to the UI thread either
			// way.
			if (blockedRules.size() == 0) {
				loadRules();
			}
			activity.runOnUiThread(new AdBlockEnableTask(this));
		} else {
			// Disabling saves the setting and shows a toast.
			Toast.makeText(activity, R.string.toast_deactive_ad_block,
					Toast.LENGTH_LONG).show();
		}
	}

	public boolean isWhitelisted(String url) {
		// A URL is whitelisted if it contains any of a fixed set of domain substrings anywhere, or
		// equals a stored whitelist entry exactly.
		return (url.indexOf("taobao.com") >= 0 || url.indexOf("jd.com") >= 0
				|| url.indexOf("tmall.com") >= 0
				|| url.indexOf("eastday.com") >= 0
				|| url.indexOf("sohu.com") >= 0 || url.indexOf("zdfans.com") >= 0 || whiteList
					.get(url) != null);
	}

	public void resetBlockedCount() {
		blockedCount = 0;
	}

	public void deleteRule(String hash) {
		String[] selArgs = new String[1];
		selArgs[0] = hash;
		// Removes every row with that hash, and the toast shows even if no row matched.
		activity.getContentResolver().delete(
				BrowserProvider.AD_RULES_URI,
				"rule_hash = ?", selArgs);
		rulesDirty = true;
		Toast.makeText(activity, R.string.toast_deleted_one_record,
				Toast.LENGTH_SHORT).show();
	}

	public int getBlockedCount() {
		return blockedCount;
	}

	public void addBlockedRule(String rule) {
		blockedRules.put(rule, rule);
	}

	public String getRulesJson() {
		if (rulesDirty) {
			try {
				// On failure rulesDirty stays true and the previous JSON is returned, which is {}
				// before any successful query.
				rulesJson.put("common_rules", queryRulesJson());
				rulesDirty = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		Log.i("js-console", "rule:" + rulesJson.toString());
		return rulesJson.toString();
	}

	/**
	 * The rules for the pages of host: those whose "host", or else origin_host, is host. A null
	 * host (no page loaded) gets all rules.
	 */
	public String getRulesJson(String host) {
		String all = getRulesJson();
		JSONArray rules = rulesJson.optJSONArray("common_rules");
		// Rules are read after getRulesJson so the cache is current; without a common_rules array
		// the full text is returned.
		if (host == null || rules == null) {
			return all;
		}
		JSONArray forHost = new JSONArray();
		for (int i = 0; i < rules.length(); i++) {
			JSONObject rule = rules.optJSONObject(i);
			// A rule's own host wins over origin_host: a rule with host b.com and origin_host
			// a.com is not returned for a.com.
			if (host.equals(rule.optString("host", rule.optString("origin_host")))) {
				forHost.put(rule);
			}
		}
		try {
			return new JSONObject().put("common_rules", forHost).toString();
		} catch (JSONException e) {
			return all;
		}
	}

	/** Host and path rules loaded for network blocking. */
	public int getBlockedRuleCount() {
		return blockedRules.size();
	}

	public void incrementHitTimes(String hash) {
		final String[] selArgs = new String[1];
		selArgs[0] = hash;
		final Cursor cursor = activity.getContentResolver().query(
				BrowserProvider.AD_RULES_URI,
				DatabaseProjections.adRuleProjection,
				"rule_hash = ?", selArgs,
				null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// Reads the stored count, adds one and writes it to every row with that hash; if
				// no row exists, nothing happens.
				final int curr_times = cursor.getInt(cursor
						.getColumnIndex("hit_times"));

				final ContentValues cv = new ContentValues();
				cv.put("hit_times", curr_times + 1);

				activity.getContentResolver().update(
						BrowserProvider.AD_RULES_URI, cv,
						"rule_hash = ?", selArgs);
			}

			cursor.close();
		}
	}

	public boolean shouldBlock(String url) {
		final Uri uri = Uri.parse(url);
		final String host = uri.getHost();
		final String path = uri.getPath();
		// URLs without a host, such as about:blank, are never blocked.
		return (host == null ? false : matchRule(host, path));
	}
}
