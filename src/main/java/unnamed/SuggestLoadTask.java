/*
 * Decides which configured sections to load for the current keyword, and starts each load through
 * ConfigManager with the adapter as listener. An empty keyword adds history (newest first) and top
 * sites to matchedSources. Any other keyword rebuilds sources with history (unless in private
 * mode), top sites, hot words, inner URLs and apps. The history and hot-word loads carry the
 * keyword in their parameters.
 */
package unnamed;

import android.util.Log;

import java.util.HashMap;

/**
 * Posted by SuggestFilter 200 ms after the last keystroke. It only starts the loads; results come
 * back through onSectionLoaded.
 */
class SuggestLoadTask implements Runnable {
	final SuggestionAdapter adapter;

	SuggestLoadTask(SuggestionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {

		// A null keyword is not equal to "", so it takes the keyword branch.
		if (this.adapter.keyword != null
				&& this.adapter.keyword.equals("")) {
			// 无关键词约束时，将top site和history混合显示
			AppSection section = this.adapter
					.addMatchedSource("browser.his");
			// addMatchedSource returns null for a name ConfigManager does not have, and such a
			// source is skipped.
			if (section != null) {
				HashMap params = new HashMap();
				params.put("sort_order", "last_visit DESC");

				ConfigManager.getInstance().loadSection(section,
						false, adapter, params);
			}
			section = this.adapter
					.addMatchedSource("browser.sug.topsite");
			if (section != null) {
				ConfigManager.getInstance().loadSection(section,
						true, adapter, null);
			}
		} else {
			Log.i("suggestion-view", ">>>>>> do load constraint suggest "
					+ this.adapter.keyword);

			// The sources are listed again below, so one skipped now (history in private mode)
			// does not keep supplying its items of an earlier keyword.
			this.adapter.sources.clear();
			boolean inPrivateBrowsing = AppSettings.getInstance().getBoolean(
					"enter-private-mode", false);
			if (!inPrivateBrowsing) {
				AppSection section = this.adapter
						.addSource("browser.his");

				HashMap params = new HashMap();
				params.put("projection",
						DatabaseProjections.HISTORY);
				params.put("selection", "host LIKE ? OR title LIKE ?");
				// The pattern is given twice, once for each placeholder, so the keyword may appear
				// anywhere in the host or the title.
				params.put("args", new String[] {
						"%" + this.adapter.keyword + "%",
						"%" + this.adapter.keyword + "%" });
				// Checked only after the parameters are built; an unregistered section just
				// discards them.
				if (section != null) {
					ConfigManager.getInstance().loadSection(section,
							false, adapter, params);
				}
			}
			AppSection section = this.adapter
					.addSource("browser.sug.topsite");
			if (section != null) {

				Log.i("debug", "do load topsite data>>>>>>>>>>>>>>");
				ConfigManager.getInstance().loadSection(section,
						true, adapter, null);
			}

			// The hot-words source name comes from HotWordsManager, and the raw keyword is sent as
			// the wd parameter.
			section = adapter.addSource(HotWordsManager
					.getInstance().getSourceName());
			if (section != null) {
				HashMap params = new HashMap();
				params.put("wd", this.adapter.keyword);
				ConfigManager.getInstance().loadSection(section,
						false, adapter, params);
			}

			section = adapter.addSource("browser.url");
			if (section != null) {
				ConfigManager.getInstance().loadSection(section,
						true, adapter, null);
			}

			section = adapter.addSource("browser.app");
			if (section != null) {
				ConfigManager.getInstance().loadSection(section,
						true, adapter, null);
			}
		}

	}
}
