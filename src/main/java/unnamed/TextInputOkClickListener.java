/*
 * OK button of TextInputDialog: calls the subclass's onConfirm hook, then dismisses the prompt.
 */
package unnamed;

import android.view.View;

class TextInputOkClickListener implements View.OnClickListener {
    final TextInputDialog dialog;

    TextInputOkClickListener(TextInputDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.onConfirm();
        dialog.dismiss();
    }
}
