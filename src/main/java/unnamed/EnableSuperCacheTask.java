/*
 * Reapplies the activity's settings so open tabs pick up super cache, then shows a long toast that
 * explains the mode.
 */
package unnamed;

import android.widget.Toast;

import com.veldeza.browser.R;

/**
 * Applies super cache (cache before network) to the open tabs and says what it does.
 */
class EnableSuperCacheTask implements Runnable {

    final BrowserJsBridge bridge;

    EnableSuperCacheTask(BrowserJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        // Settings are applied before the tip, so the mode is already in effect when the user
        // reads it.
        bridge.activity.applySettings();
        Toast.makeText(bridge.activity, R.string.tips_super_cache, Toast.LENGTH_LONG).show();
    }
}
