/*
 * Posted after a preset mode is saved; calls applySettings on the dialog's activity.
 */
package unnamed;

class UserAgentReloadTask implements Runnable {
    final UserAgentCheckListener listener;

    UserAgentReloadTask(UserAgentCheckListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.dialog.activity.applySettings();
    }
}
