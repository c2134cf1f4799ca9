/*
 * Reacts to a new engine choice in SearchEngineDialog, where each radio id equals its index in
 * engines.
 */
package unnamed;

import android.widget.RadioGroup;

class SearchEngineCheckListener implements RadioGroup.OnCheckedChangeListener {
    final SearchEngineDialog dialog;

    SearchEngineCheckListener(SearchEngineDialog dialog) {
        this.dialog = dialog;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        CharSequence url = ((SearchEngineItem) dialog.engines.get(checkedId)).url;

        // The last item is the custom entry: it opens the URL prompt instead of saving; any other
        // item saves its URL and closes.
        if (checkedId == dialog.engines.size() - 1) {
            dialog.onConfirm();
        } else {
            AppSettings.getInstance().put("search_engine_url",url.toString());
            dialog.dismiss();
        }

        // For Google or DuckDuckGo URLs in an overseas region, custom search is then enabled and
        // the activity refreshes its engine.
        if (dialog.isGoogleLike(url.toString())) {
            AppSettings.getInstance().setCustomSearch(true);
            dialog.activity.refreshSearchEngine();
        }
    }
}
