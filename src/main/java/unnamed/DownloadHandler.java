/*
 * Handler bound to a DownloadController; each message goes straight to the base Handler with
 * nothing added.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {
    final DownloadController controller;

    DownloadHandler(DownloadController controller) {
        this.controller = controller;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
