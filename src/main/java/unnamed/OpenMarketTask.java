package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.veldeza.browser.R;

/**
 * Opens this app's page in the installed app market.
 */
class OpenMarketTask implements Runnable {

    final BrowserJsBridge bridge;

    OpenMarketTask(BrowserJsBridge bridge) {
        this.bridge = bridge;
    }

    /** This app's page in the market; share to friend sends it too. */
    static String marketUrl(Context context) {
        return "market://details?id=" + context.getPackageName();
    }

    @Override
    public void run() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(marketUrl(bridge.activity)));
        // If no installed app handles market links, startActivity throws
        // ActivityNotFoundException, and that becomes a short error toast instead of a crash.
        try {
            bridge.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(bridge.activity, R.string.toast_load_data_error, Toast.LENGTH_SHORT).show();
        }
    }
}
