/*
 * Cancel button of TextInputDialog: calls the subclass's onCancel hook, then dismisses the prompt.
 */
package unnamed;

import android.view.View;

class TextInputCancelClickListener implements View.OnClickListener {
    final TextInputDialog dialog;

    TextInputCancelClickListener(TextInputDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.onCancel();
        dialog.dismiss();
    }
}
