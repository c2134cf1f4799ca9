/*
 * Wires the search_box AutoCompleteTextView to a SuggestionAdapter and to the clear and search
 * buttons. Gaining focus puts the stored url in the box for editing, and losing focus calls
 * refresh so the title shows again. The keyboard action, the search button and suggestion taps all
 * go through submit, which trims the text, hides the keyboard, turns the text into a url with
 * toUrl and loads it. The suggestion callbacks open the drop-down and complete text inline only
 * while the box has focus.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.R;

import java.net.URLEncoder;

/**
 * The search box of main_frame, the title bar's only part. Unfocused it shows the page title;
 * focused it holds the url for editing. Submitting text loads it as a url, or searches it with
 * the "search_engine_url" template, and records the search. State 1 is loading (the forward
 * button then stops), 2 finished.
 */
public class SearchBoxView implements SuggestListener, View.OnClickListener, View.OnFocusChangeListener,
        TextView.OnEditorActionListener {
    final BrowserActivity activity;
    final AutoCompleteTextView input;
    final View container;
    final View holder;
    /**
     * Starts at 2, so getForwardMode reports forward until a load sets the state to 1.
     */
    int state = 2;
    /**
     * setUrl maps null to "", so onFocusChange can always call startsWith on it.
     */
    String url = "";
    String displayText = "";
    String hintText = "";

    public SearchBoxView(BrowserActivity activity) {
        this.activity = activity;
        container = activity.findViewById(R.id.search_box_container);
        holder = activity.findViewById(R.id.search_box_view_holder);
        input = (AutoCompleteTextView) activity.findViewById(R.id.search_box);
        input.setAdapter(new SuggestionAdapter(activity, this));
        input.setOnEditorActionListener(this);
        input.setOnFocusChangeListener(this);
        activity.findViewById(R.id.clear_search_box).setOnClickListener(this);
        activity.findViewById(R.id.search_ctrl_btn).setOnClickListener(this);
        // The layout's hint is kept so refresh can tell a title that merely repeats the hint from
        // a real title.
        if (input.getHint() != null) {
            hintText = input.getHint().toString();
        }
    }

    /** The title bar's search box is this view. */
    public SearchBoxView getSearchBox() {
        return this;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /** 1 (stop) while loading, 0 (forward) otherwise. */
    public int getForwardMode() {
        return state == 1 ? 1 : 0;
    }

    public void setTitle(String title) {
        displayText = title == null ? "" : title;
        refresh();
    }

    public void setUrl(String url) {
        this.url = url == null ? "" : url;
    }

    public void setIcon(Drawable icon) {
        if (icon != null) {
            // Scales the icon to 20 dp, so at density 3.0 it is 60 by 60 pixels; a null icon
            // clears the left drawable.
            int size = (int) (20 * activity.getResources().getDisplayMetrics().density);
            icon.setBounds(0, 0, size, size);
        }
        input.setCompoundDrawables(icon, null, null, null);
    }

    public View getInputView() {
        return input;
    }

    public void setHintText(String hint) {
        hintText = hint;
        input.setHint(hint);
    }

    public void setDisplayText(String text) {
        displayText = text;
    }

    /** The keyboard's action key, an EditorInfo IME action (3 = search). */
    public void setSearchAction(int action) {
        input.setImeOptions(action);
    }

    /** Shows the display text unless the box is being edited; the hint stands for itself. */
    public void refresh() {
        if (!input.hasFocus()) {
            // Passing false keeps this text change from running the suggestion filter; a title
            // equal to the hint is blanked so the hint shows instead.
            input.setText(displayText.equals(hintText) ? "" : displayText, false);
        }
    }

    /** A url as typed, with http:// added to bare hosts, or the search url for other words. */
    public String toUrl(String text) {
        if (text.contains("://") || text.startsWith("x:") || text.startsWith("rl:")) {
            return text;
        }
        if (!text.contains(" ") && text.contains(".")) {
            return "http://" + text;
        }
        try {
            // In every other case, %keywords% in the default search template is replaced by the
            // UTF-8 encoded text, so "cat food" goes in as "cat+food".
            return AppSettings.getInstance().getDefaultSearch().replace("%keywords%", URLEncoder.encode(text, "utf-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            return text;
        }
    }

    void submit(String text) {
        // Trimming first means that text made only of spaces counts as empty and shows the prompt
        // toast instead of loading.
        text = text.trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(activity, R.string.toast_input_key_or_url, Toast.LENGTH_SHORT).show();
            return;
        }
        // The drop-down, focus and keyboard are closed before loading; clearing focus also fires
        // onFocusChange, which shows the title again.
        input.dismissDropDown();
        input.clearFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        String url = toUrl(text);
        if (!url.equals(text) && !url.equals("http://" + text)) {
            HotWordsManager.getInstance().recordSearch(text);
        }
        activity.loadUrl(url);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A hardware key sends both a down and an up event, and the up event is swallowed so one
        // press submits once; a null event, as sent by a keyboard action, submits.
        if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
            return true;
        }
        submit(input.getText().toString());
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clear_search_box) {
            input.setText("");
        } else {
            submit(input.getText().toString());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Internal x: urls are not shown for editing, so the box opens empty for them;
            // selectAll lets the first keystroke replace the url.
            input.setText(url.startsWith("x:") ? "" : url, false);
            input.selectAll();
            // An empty box runs the filter with "" so suggestions can appear before anything is
            // typed.
            if (input.length() == 0) {
                ((SuggestionAdapter) input.getAdapter()).getFilter().filter("");
            }
        } else {
            refresh();
        }
    }

    @Override
    public void onUrlClick(String url) {
        if (url != null) {
            submit(url);
        }
    }

    @Override
    public void onListUpdated(SuggestList list) {
        if (input.hasFocus() && list.size() > 0) {
            input.showDropDown();
        }
    }

    /** Completes the typed text inline with the best match, the added part selected. */
    @Override
    public void onQuerySelected(String target) {
        String typed = input.getText().toString();
        // With "goo" typed and the target "google.com", the box shows "google.com" with "gle.com"
        // selected, so further typing overwrites the completion; a target that does not start with
        // the typed text is ignored.
        if (input.hasFocus() && typed.length() > 0 && target.startsWith(typed) && target.length() > typed.length()) {
            input.setText(target, false);
            input.setSelection(typed.length(), target.length());
        }
    }
}
