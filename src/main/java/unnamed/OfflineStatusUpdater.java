/*
 * Runs on the manager's handler after a page finishes loading: it updates that URL's saved status,
 * then starts the next queued page if the device is online.
 */
package unnamed;

class OfflineStatusUpdater
    implements Runnable
{

    @Override
    public void run()
    {
        client.owner.refreshStatus(url);
        client.owner.processQueue();
    }

    final ReadLaterWebViewClient client;
    final String url;

    OfflineStatusUpdater(ReadLaterWebViewClient client, String url)
    {
        this.client = client;
        this.url = url;
    }
}
