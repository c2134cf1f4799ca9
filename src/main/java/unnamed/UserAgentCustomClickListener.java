/*
 * Click handler on the custom radio; opens the custom user-agent prompt, even when custom is
 * already checked.
 */
package unnamed;

import android.view.View;

class UserAgentCustomClickListener implements View.OnClickListener {
    final UserAgentDialog dialog;

    UserAgentCustomClickListener(UserAgentDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.openCustomUserAgentInput();
    }
}
