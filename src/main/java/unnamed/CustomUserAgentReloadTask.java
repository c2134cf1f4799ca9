/*
 * Posted after a custom user agent is stored; calls applySettings on the prompt's activity.
 */
package unnamed;

class CustomUserAgentReloadTask implements Runnable {
    final CustomUserAgentInputDialog owner;

    CustomUserAgentReloadTask(CustomUserAgentInputDialog owner) {
        this.owner = owner;
    }

    public void run() {
        owner.activity.applySettings();
    }
}
