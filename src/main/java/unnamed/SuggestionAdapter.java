/*
 * Backs the browser's suggestion dropdown. Typing goes through its Filter, which debounces a
 * SuggestLoadTask. That task loads configured sections, and each finished section calls
 * onSectionLoaded. MixResultTask then rebuilds items on the UI thread with addMixedItems or
 * fillItems, scoreItems and sortItems. Row 0 is always drawn as a flow of hot-word chips, and
 * other rows as title, data and icon entries. keyword, sources and matchedSources are state shared
 * by the filter, the load task and the mixing code.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;
import com.veldeza.browser.provider.BrowserProvider;
import com.veldeza.widget.FlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SuggestionAdapter extends BaseAdapter implements View.OnClickListener,
		Filterable, AppSectionListener {

	private Filter suggestFilter = new SuggestFilter(this);

	private Context context = null;
	SuggestListener listener = null;
	/**
	 * Starts empty, so getCount is 0 until the first MixResultTask replaces it.
	 */
	SuggestList items = new SuggestList(this);

	int hotwordVMargin = 0;
	int hotwordHMargin = 0;

	/**
	 * 有关键字约束时使用的数据源
	 */
	ArrayList sources = new ArrayList();
	/**
	 * 无关键字约束时使用的数据源
	 */
	ArrayList matchedSources = new ArrayList();

	/**
	 * Created on the constructing thread, so the debounced load task runs on that thread's looper.
	 */
	Handler handler = new Handler();
	Runnable loadTask = new SuggestLoadTask(this);
	/**
	 * SuggestFilter writes this on its filtering thread; the load task and the mixing code read
	 * it.
	 */
	CharSequence keyword = "";

	public SuggestionAdapter(Context context, SuggestListener listener) {
		this.context = context;
		this.listener = listener;

		// Sections must be registered with ConfigManager before SuggestLoadTask looks them up by
		// name. History, bookmarks, apps and inner URLs are registered here; the top-site and
		// hot-words sections are looked up but not registered by this class.
		initDataSources();

		hotwordVMargin = (int) context.getResources().getDimension(
				R.dimen.hotword_v_margin);
		hotwordHMargin = (int) context.getResources().getDimension(
				R.dimen.hotword_h_margin);
	}

	public static String getSuggestText(SuggestItem item) {
		String data = "";
		Log.i("suggest", "data source :" + item.type + "data.getTitle"
				+ item.title);
		if (item.data != null) {
			if (item.type == SuggestItem.TYPE_APP) {
				data += "app://" + ((ShortcutInfo) item.data).url;
			} else if (item.data instanceof String) {
				data = (String) item.data;
			}
		}
		return data;
	}

	/**
	 * add the data sources which will mix the data when user input keyword.
	 * 
	 */
	private void initDataSources() {
		HistoryDataSource hisSrc = new HistoryDataSource(true);
		hisSrc.setName("browser.his");
		hisSrc.setUrl(BrowserProvider.HISTORY_URI.toString());

		ConfigManager.getInstance().addSection(hisSrc);

		BookmarkDataSource bookmarkSrc = new BookmarkDataSource(true);
		bookmarkSrc.setName("browser.bm");
		bookmarkSrc.setUrl(BrowserProvider.BOOKMARKS_URI.toString());// 可以是内部的URI

		ConfigManager.getInstance().addSection(bookmarkSrc);

		AppDataSource appSrc = new AppDataSource(false);
		appSrc.setName("browser.app");
		appSrc.setUrl("local://mobile.apps");

		// Only the app source is given the context.
		appSrc.setContext(context);
		ConfigManager.getInstance().addSection(appSrc);

		// this data source is for inner links
		UrlDataSource urlSrc = new UrlDataSource(true);
		urlSrc.setName("browser.url");
		urlSrc.setUrl("local://browser.urls");
		ConfigManager.getInstance().addSection(urlSrc);
	}

	/**
	 * Fills a new or recycled row. It highlights the first occurrence of the keyword in title and
	 * data in magenta. When data is empty it hides the data line and allows a two-line title. The
	 * icon comes from the item, then the favicon helper, then a default. The row is tagged with
	 * the item so onClick can resolve its URL.
	 */
	private void bindItemView(View view, SuggestItem itemData) {

		TextView titleView = (TextView) view
				.findViewById(R.id.sug_item_title);
		TextView dataView = (TextView) view
				.findViewById(R.id.sug_item_data);
		ImageView iconView = (ImageView) view
				.findViewById(R.id.sug_item_icon);
		View divider = view.findViewById(R.id.divider);

		String data = getSuggestText(itemData);
		Drawable icon = getIcon(itemData);
		String filter = keyword == null ? "" : keyword.toString();

		if (!TextUtils.isEmpty(itemData.title)
				&& !TextUtils.isEmpty(filter)) {
			// indexOf is case-sensitive. For example, title "my site" with keyword "site" gives
			// start 3 and end 7; a miss gives -1 and plain text.
			int start = itemData.title.indexOf(filter);
			int end = start + filter.length();

			if (start >= 0 && end > 0) {
				SpannableStringBuilder spanStr = new SpannableStringBuilder(
						itemData.title);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.MAGENTA);
				spanStr.setSpan(colorSpan, start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				titleView.setText(spanStr);
			} else {
				titleView.setText(itemData.title);
			}
		} else {
			titleView.setText(itemData.title);
		}

		if (TextUtils.isEmpty(data)) {
			dataView.setVisibility(View.GONE);
			titleView.setMaxLines(2);
		} else {
			dataView.setVisibility(View.VISIBLE);

			if (!TextUtils.isEmpty(data)
					&& !TextUtils.isEmpty(filter)) {
				int start = data.indexOf(filter);
				int end = start + filter.length();

				if (start >= 0 && end > 0) {
					SpannableStringBuilder spanStr = new SpannableStringBuilder(
							data);
					ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.MAGENTA);
					spanStr.setSpan(colorSpan, start, end,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					dataView.setText(spanStr);
				} else {
					dataView.setText(data);
				}
			} else {
				dataView.setText(data);
			}
			titleView.setMaxLines(1);
		}

		if (icon != null) {
			iconView.setImageDrawable(icon);
		} else {
			String fullPath = null;
			// Apps and sites look up the favicon by their full URL. Other types use what
			// FileUtils.fileNameOf returns for the URL.
			if (itemData.type == SuggestItem.TYPE_APP
					|| itemData.type == SuggestItem.TYPE_SITE) {
				fullPath = this.getSuggestUrl(itemData);
				if (fullPath != null) {
					icon = FavIconHelper.getInstance().getFavIconDrawable(
							context, fullPath);
				}
			} else {
				fullPath = FileUtils.fileNameOf(this.getSuggestUrl(itemData));

				if (fullPath != null) {
					icon = FavIconHelper.getInstance().getFavIconDrawable(
							context, fullPath);
				}

			}

			if (icon != null) {
				iconView.setImageDrawable(icon);
			} else {
				iconView.setImageResource(R.drawable.ic_fav_default);
			}
			// Reached only when the item had no icon of its own; the hook does nothing.
			onIconBound(itemData, iconView);
		}

		View itemView = view.findViewById(R.id.suggestionItem);
		itemView.setTag(itemData);
		itemView.setOnClickListener(this);
	}

	/**
	 * Clears and refills the chip container on each call, because getView inflates row 0 afresh
	 * every time.
	 */
	private void bindHotwords(FlowLayout container, SuggestItem hotWords) {
		container.removeAllViews();

		if (hotWords.type == SuggestItem.TYPE_HOT_WORDS) {
			ArrayList words = (ArrayList) hotWords.data;

			if (words != null) {
				int i = 0;
				for (TabItem item : (ArrayList<TabItem>) words) {
					FlowLayoutParams p = new FlowLayoutParams(hotwordHMargin,
							hotwordVMargin);
					TextView keywordItem = (TextView) ThemeManager
							.getInstance().createSuggestionHotword();
					keywordItem.setOnClickListener(this);
					// A String tag marks a hot-word chip, which onClick reports and counts
					// separately from SuggestItem rows.
					keywordItem.setTag(item.url);
					keywordItem.setText(item.url);

					// Words of type 1 get the history keyword color; others keep the theme's
					// color.
					if (item.type == 1) {
						keywordItem
								.setTextColor(context
										.getResources()
										.getColor(
												R.color.default_his_keyword_text_color));
					}

					container.addView(keywordItem, p);

					i++;
					// At most 10 chips are shown. With 14 words, the loop stops after the tenth.
					if (i >= 10) {
						break;
					}
				}
			}
		}
	}

	/**
	 * Sorts in place by descending score. Collections.sort is stable, so equal scores keep
	 * insertion order.
	 */
	void sortItems(ArrayList array) {
		Collections.sort(array, new ScoreComparator(this));
	}

	/**
	 * 初始状态下（无关键字），混合上网记录和topsite
	 */

	void addMixedItems(List array) {

		// Expects the hot-words placeholder at index 0 (the list must not be empty), and fills it
		// only when cached hot words exist.
		ArrayList hotWords = HotWordsManager.getInstance().getHotwords();
		if (hotWords != null && hotWords.size() > 0) {
			SuggestItem item = (SuggestItem) array.get(0);
			if (item.type == SuggestItem.TYPE_HOT_WORDS) {
				item.data = hotWords;
				item.title = "hotwords";
			}
		}

		// Walks matchedSources in the order they were added. Once the list reaches 15 entries,
		// placeholder included, the method returns at once.
		for (int i = 0; i < this.matchedSources.size(); i++) {
			String srcName = ((AppSection) matchedSources.get(i)).getName();

			if (srcName.equals("browser.his")) {
				ArrayList list = ((AppSection) matchedSources.get(i))
						.getItems();
				if (list != null) {
					Iterator it = list.iterator();
					while (it.hasNext()) {
						HistoryEntry entry = (HistoryEntry) it.next();
						SuggestItem item = new SuggestItem(this);
						item.title = entry.title;
						item.data = entry.path;
						item.type = SuggestItem.TYPE_HISTORY;

						item.score = item.score + entry.type;

						// newer entries score higher, counted in days
						long ago = (System.currentTimeMillis() - entry.timestamp)
								/ 1000 / 3600 / 24;
						// An entry of type 1 visited 3 days ago scores 0 + 1 + (30 - 3) = 28;
						// entries older than 30 days go negative.
						item.score = (int) (30 - ago) + item.score;

						array.add(item);

						if (array.size() >= 15) {
							return;
						}
					}
				} else {
					Log.w("suggestion-view", ">>>>>> data source [" + srcName
							+ "] is null ");
				}
			} else if (srcName.equals("browser.sug.topsite")) {
				ArrayList list = ((AppSection) matchedSources.get(i))
						.getItems();
				// this source returns list of ProfileInfo
				if (list != null) {
					int topSiteCount = 0;

					for (ProfileInfo info : (ArrayList<ProfileInfo>) list) {
						// Only the first three top sites are added. They keep type 0
						// (TYPE_HISTORY) and score 0, because neither is set here.
						if (topSiteCount < 3) {
							SuggestItem item = new SuggestItem(this);
							item.title = info.getName();
							item.data = info.getAlias();
							topSiteCount++;
							array.add(item);

							if (array.size() >= 15) {
								return;
							}
						} else {
							break;
						}
					}
				} else {
					Log.w("suggestion-view", ">>>>>> data source [" + srcName
							+ "] is null ");
				}

			}
		}
	}

	private void onIconBound(SuggestItem itemData, ImageView iconView) {
		// Intentionally left blank
	}

	/**
	 * Only apps carry their own drawable; other types return null, so bindItemView falls back to a
	 * favicon.
	 */
	public static Drawable getIcon(SuggestItem itemData) {
		Drawable icon = null;
		if (itemData.type == SuggestItem.TYPE_APP) {
			ShortcutInfo item = (ShortcutInfo) itemData.data;
			icon = item.icon;
		}

		return icon;
	}

	/**
	 * Adds a registered section to matchedSources at most once. For an unknown name it returns
	 * null and adds nothing.
	 */
	AppSection addMatchedSource(String srcName) {
		AppSection source = ConfigManager.getInstance()
				.getSection(srcName);
		if (source != null) {
			if (!matchedSources.contains(source)) {
				matchedSources.add(source);
			}

		}
		return source;
	}

	/**
	 * Same as addMatchedSource, but for the keyword list, which SuggestLoadTask clears before each
	 * keyword load.
	 */
	AppSection addSource(String srcName) {
		AppSection source = ConfigManager.getInstance()
				.getSection(srcName);
		if (source != null) {
			if (!sources.contains(source)) {
				sources.add(source);
			}

		}
		return source;
	}

	void logItems(ArrayList array) {
		// test log the result itmes
		Log.i("debug", "================== suggest data [" + array.size()
				+ "]====================\n");
		for (SuggestItem item : (ArrayList<SuggestItem>) array) {
			Log.i("debug", item.toString());
		}
	}

	/**
	 * 在关键字约束下进行检索
	 *
	 */
	void fillItems(List array) {
		// The lowercased key is compared with indexOf against titles and URLs exactly as stored.
		String key = keyword.toString().toLowerCase();
		for (int i = 0; i < sources.size(); i++) {
			String srcName = ((AppSection) sources.get(i)).getName();

			Log.i("debug", ">>> parpare data source:" + srcName + "[" + i + "]");
			// History rows are not matched against the key here; they were loaded with the LIKE
			// selection built in SuggestLoadTask.
			if (srcName.equals("browser.his")) {
				ArrayList list = ((AppSection) sources.get(i)).getItems();
				if (list != null) {
					Iterator it = list.iterator();
					while (it.hasNext()) {
						HistoryEntry entry = (HistoryEntry) it.next();
						SuggestItem item = new SuggestItem(this);
						item.title = entry.title;
						item.data = entry.path;
						item.type = SuggestItem.TYPE_HISTORY;

						array.add(item);

						// This break ends only this source's loop. Later sources still append (the
						// app and URL sources never check the count), so 15 is not a global cap.
						if (array.size() >= 15) {
							break;
						}
					}
				} else {
					Log.w("suggestion-view", ">>>>>> data source [" + srcName
							+ "] is null ");
				}
			} else if (srcName.equals("browser.sug.topsite")) {
				ArrayList arrayList = ((AppSection) sources.get(i))
						.getItems();
				if (arrayList != null) {
					for (final Iterator iterator = arrayList.iterator(); iterator
							.hasNext();) {
						final ProfileInfo profileInfo = (ProfileInfo) iterator
								.next();

						String str = profileInfo.getAlias();
						int start = 0;

						if (str.startsWith("http://")) {
							start = "http://".length();
						} else if (str.startsWith("https://")) {
							start = "https://".length();
						}

						if (profileInfo.getName().indexOf(key) >= 0
								|| profileInfo.getAlias().indexOf(key) >= start) {
							SuggestItem item = new SuggestItem(this);

							item.title = profileInfo.getName();
							item.data = profileInfo.getAlias();
							item.type = SuggestItem.TYPE_SUG_SITE;

							array.add(item);
						}

						if (array.size() >= 15) {
							break;
						}
					}
				}
			} else if (srcName.equals(HotWordsManager.getInstance()
					.getSourceName())) {
				ArrayList list = ((AppSection) sources.get(i)).getItems();
				if (list != null && list.size() > 0) {
					// Relies on the hot-words placeholder at index 0, as in the no-keyword path.
					SuggestItem item = (SuggestItem) array.get(0);
					if (item.type == SuggestItem.TYPE_HOT_WORDS) {
						item.data = ((AppSection) sources.get(i)).getItems();
						item.title = "hotwords";
					}
				}
			} else if (srcName.equals("browser.app")) {
				ArrayList list = ((AppSection) sources.get(i)).getItems();
				if (list != null) {
					for (ShortcutInfo info : (ArrayList<ShortcutInfo>) list) {
						if (info.title.indexOf(key) >= 0
								|| info.url.indexOf(key) >= 0) {
							SuggestItem item = new SuggestItem(this);
							item.title = info.title;
							item.data = info;
							item.type = SuggestItem.TYPE_APP;

							array.add(item);
						}
					}
				}
			} else if (srcName.equals("browser.url")) {
				ArrayList list = ((AppSection) sources.get(i)).getItems();
				if (list != null) {
					for (SiteInfo info : (ArrayList<SiteInfo>) list) {
						if (info.title.indexOf(key) >= 0
								|| info.url.indexOf(key) >= 0) {
							SuggestItem item = new SuggestItem(this);
							item.title = info.title;
							item.data = info.url;
							item.type = SuggestItem.TYPE_SITE;

							array.add(item);
						}
					}
				}
			}
		}
	}

	/**
	 * Unlike getSuggestText, the app form adds "/" and the shortcut path. Non-string data gives
	 * null instead of "". onClick passes this value to the listener.
	 */
	public static String getSuggestUrl(SuggestItem itemData) {
		String url = null;
		if (itemData.type == SuggestItem.TYPE_APP) {
			ShortcutInfo item = (ShortcutInfo) itemData.data;
			url = "app://" + item.url + "/" + item.path;
		} else if (itemData.data instanceof String) {
			url = (String) itemData.data;
		}
		return url;
	}

	/**
	 * Base weights rank history 1024, marked 1023, suggested site 1022, site 1010 and app 1008.
	 * Hot words get Integer.MAX_VALUE and unknown types 0.
	 */
	private int getTypeWeight(SuggestItem item) {
		int value = 0;
		if (item.type == SuggestItem.TYPE_HOT_WORDS) {
			value = Integer.MAX_VALUE;
		} else if (item.type == SuggestItem.TYPE_HISTORY) {
			value = 0x00000400;
		} else if (item.type == SuggestItem.TYPE_MARKED) {
			value = 0x000003ff;
		} else if (item.type == SuggestItem.TYPE_SUG_SITE) {
			value = 0x000003fe;
		} else if (item.type == SuggestItem.TYPE_SITE) {
			value = 0x000003f2;
		} else if (item.type == SuggestItem.TYPE_APP) {
			value = 0x000003f0;
		}
		return value;
	}

	/**
	 * 对混合的数据进行评分
	 */

	void scoreItems(ArrayList array) {
		if (this.keyword != null) {
			String key = keyword.toString();
			for (SuggestItem item : (ArrayList<SuggestItem>) array) {
				int typeWeight = this.getTypeWeight(item);
				if (item.type == SuggestItem.TYPE_HOT_WORDS) {
					item.score = Integer.MAX_VALUE;
				} else {
					if (item.title != null) {
						int index = item.title.indexOf(key);
						item.score = typeWeight - index + 10 + item.score;
					}

					String data = getSuggestText(item);

					// getSuggestText never returns null, so this weight is always added a second
					// time.
					if (data != null) {

						typeWeight += 0x00000014;
						item.score = typeWeight + item.score;

						if ((data.indexOf(key) == 7)
								&& (data.startsWith("http://"))) {
							item.score += 10;
						}

					}
				}

			}
		}
	}

	String matchKeyword(String text) {
		String matched = null;
		if (keyword != null) {
			String input = keyword.toString().toLowerCase();

			Log.i("match-data", "data:" + text);
			// Requires at least one character before "://"; text that begins with it is returned
			// whole.
			if (text.indexOf("://") > 0) {
				Uri uri = Uri.parse(text);
				String host = uri.getHost();
				if (host != null) {

					if (!host.startsWith(input)) {

						if (host.startsWith("www.")) {
							host = host.substring("www.".length());
							if (host.startsWith(input)) {
								matched = host;
							}
						} else if (host.startsWith("3g.")) {
							host = host.substring("3g.".length());
							if (host.startsWith(input)) {
								matched = host;
							}
						} else if (host.startsWith("m.")) {
							host = host.substring("m.".length());
							if (host.startsWith(input)) {
								matched = host;
							}
						}

					} else {
						matched = host;
					}
				}
			} else {
				matched = text;
			}
		}
		return matched;
	}

	public SuggestItem getSuggestItem(int position) {
		// The position is passed straight to ArrayList.get, which throws when it is out of range.
		return items == null ? null : (SuggestItem) items.items
				.get(position);
	}

	// IMPLEMENT AppSectionListener's INTERFACES

	// results are mixed on the UI thread
	@Override
	public void onSectionLoaded(AppSection section) {
		// Hands the results to the UI thread. A load that ends after the activity is destroyed
		// has no list to fill.
		ArrayList results = section.getItems();
		Activity activity = BrowserActivity.getInstance();
		if (results != null && activity != null) {
			// Every loaded section triggers a full rebuild, so the list is republished once per
			// section.
			activity.runOnUiThread(new MixResultTask(this, section, results));
		}
	}

	@Override
	public void onSectionUpdated(AppSection section) {

	}

	// IMPLEMENT BaseAdapter's INTERFACES

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Filter getFilter() {
		return suggestFilter;
	}

	@Override
	public Object getItem(int position) {
		return getSuggestItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is always the hot-words row, matching the placeholder that MixResultTask
		// creates first.
		return position == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		final LayoutInflater inflater = LayoutInflater.from(context);
		final SuggestItem item = getSuggestItem(position);

		if (getItemViewType(position) == 0) {
			// The hot-words row is inflated anew on every call and never reuses convertView.
			view = inflater.inflate(R.layout.suggestion_hotwords_container, parent, false);
			bindHotwords((FlowLayout) view, item);
		} else {
			// Other rows reuse convertView; declaring two view types keeps hot-word containers
			// from being handed back here.
			if (convertView == null) {
				view = ThemeManager.getInstance()
						.createSuggestionItem(parent);
				bindItemView(view, item);
			} else {
				view = convertView;
				bindItemView(convertView, item);
			}
		}

		return view;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public void onClick(View view) {
		Object tag = view.getTag();
		// String tags come from hot-word chips and are also recorded as a "hot_word_click" stat;
		// SuggestItem tags come from list rows.
		if (tag instanceof String) {
			listener.onUrlClick((String) tag);
			StatsReporter.report(context, "hot_word_click");
		} else if (tag instanceof SuggestItem) {
			String url = getSuggestUrl((SuggestItem) view.getTag());
			// An item whose data is neither an app nor a string passes a null URL.
			listener.onUrlClick(url);
		}
	}
}
