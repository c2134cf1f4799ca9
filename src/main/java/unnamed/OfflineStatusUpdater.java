package unnamed;

class OfflineStatusUpdater
    implements Runnable
{

    /**
     * Records the result for url, then calls processQueue for the next page.
     */
    @Override
    public void run()
    {
        client.owner.refreshStatus(url);
        client.owner.processQueue();
    }

    final ReadLaterWebViewClient client;
    final String url;

    OfflineStatusUpdater(ReadLaterWebViewClient readlaterwebviewclient, String s)
    {
        client = readlaterwebviewclient;
        url = s;
    }
}
