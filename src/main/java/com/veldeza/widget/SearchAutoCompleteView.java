/*
 * Lets filtering, and so the suggestion list, run on empty text.
 */
package com.veldeza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * The search box's text view. An empty box is enough to filter as well: its list (recent history
 * and top sites) stays shown when the adapter reports it.
 */
public class SearchAutoCompleteView extends AutoCompleteTextView {

    public SearchAutoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean enoughToFilter() {
        // With any text, filtering follows the inherited threshold check.
        return length() == 0 || super.enoughToFilter();
    }
}
