/*
 * Lists search engines as radio buttons and stores the chosen URL. onCreate builds engines in
 * order: pairs from two resource arrays, then Google and DuckDuckGo on KitKat or later when
 * RegionConfig reports overseas or country CN, and last a custom entry whose URL comes from
 * "custom_search_url". Button ids equal list indexes, so SearchEngineCheckListener maps an id
 * straight back to its item; the custom entry opens CustomSearchInputDialog through onConfirm.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;

import java.util.ArrayList;

public class SearchEngineDialog extends Dialog implements DialogInterface.OnDismissListener {
    BrowserActivity activity = null;
    /**
     * Saved custom URL, set in onCreate and used as the prompt's initial text.
     */
    String customUrl = null;
    ArrayList engines = new ArrayList();

    public SearchEngineDialog(BrowserActivity ctx) {
        super(ctx);
        activity = ctx;
        setOnDismissListener(this);
    }

    final void onConfirm() {
        new CustomSearchInputDialog(this, activity, customUrl).show();
    }

    public void onDismiss(DialogInterface dialog) {
    }

    final boolean isGoogleLike(String url) {
        return (url.indexOf("google") >= 0 || url.indexOf("duckduckgo") >= 0)
                && RegionConfig.getInstance().isOverseas();
    }

    /**
     * Returns the first item whose URL equals the string, or -1 when none does.
     */
    private int indexOfEngineUrl(String url) {
        for (int i = 0; i < engines.size(); i++) {
            if (url.equals(((SearchEngineItem) engines.get(i)).url)) return i;
        }
        return -1;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_choose_default_search);

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

        Resources resources = getContext().getResources();
        CharSequence[] names = resources.getTextArray(R.array.settings_default_search_choices);
        CharSequence[] values = resources.getTextArray(R.array.settings_default_search_values);
        // names[i] is paired with values[i], so values needs at least as many entries as names.
        for (int i = 0; i < names.length; i++) {
            SearchEngineItem item = new SearchEngineItem(this);
            item.name = names[i];
            item.url = values[i];
            engines.add(item);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (RegionConfig.getInstance().isOverseas() || RegionConfig.getInstance().getCountryCode().equals("CN"))) {
            SearchEngineItem googleItem = new SearchEngineItem(this);
            googleItem.name = (activity.getString(R.string.search_name_google));
            googleItem.url = ("http://www.google.com/search?q=%keywords%");
            engines.add(googleItem);

            SearchEngineItem duckDuckGoItem = new SearchEngineItem(this);
            duckDuckGoItem.name = (activity.getString(R.string.search_name_duckduckgo));
            duckDuckGoItem.url = ("https://duckduckgo.com/?q=%keywords%");
            engines.add(duckDuckGoItem);
        }

        customUrl = AppSettings.getInstance().getString("custom_search_url", "");
        SearchEngineItem item = new SearchEngineItem(this);
        item.name = (activity.getString(R.string.search_name_custom));
        item.url = (customUrl);
        engines.add(item);

        String currentEngine = AppSettings.getInstance().getDefaultSearch();
        int selectIndex = indexOfEngineUrl(currentEngine);

        for (int i = 0; i < engines.size(); ++i) {
            RadioButton button = new RadioButton(this.getContext());
            button.setTextColor(Color.BLACK);
            button.setText(((SearchEngineItem) engines.get(i)).name);
            button.setId(i);
            // Only the custom button gets a click listener, and only when it is already selected,
            // because clicking a checked radio fires no checked-change event.
            if (i == engines.size() - 1 && selectIndex == engines.size()-1){
                button.setOnClickListener(new CustomSearchClickListener(this));
            }
            radioGroup.addView(button);
        }

        // check(-1) clears the group; the listener is attached afterwards, so preselecting neither
        // saves nor dismisses.
        radioGroup.check(selectIndex);
        radioGroup.setOnCheckedChangeListener(new SearchEngineCheckListener(this));
    }
}
