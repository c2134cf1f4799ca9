/*
 * Callback contract: the boolean result tells whether the listener took the view.
 */
package unnamed;

import android.view.View;

/**
 * Told which view a BrowserFrameLayout now scrolls; returns whether the view was taken.
 */
public interface ViewSelectionListener {

    boolean onViewSelected(View view);
}
