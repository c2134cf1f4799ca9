/*
 * Click handler on the custom engine button; opens the custom URL prompt through
 * SearchEngineDialog.onConfirm.
 */
package unnamed;

import android.view.View;

class CustomSearchClickListener implements View.OnClickListener {
    final SearchEngineDialog dialog;

    CustomSearchClickListener(SearchEngineDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.onConfirm();
    }
}
