/*
 * Checks the read-later queue end to end against BrowserProvider's table and a Robolectric
 * WebView. It inserts an expired pending row, queues two links, then drives the hidden WebView's
 * onPageFinished after writing archive files of chosen sizes. It then checks each row's status,
 * and that a reload pass retries only the recent failure. The test reads ReadLaterManager's
 * expirePeriod, webView and pendingUrls, and writes archives at the path IconManager gives.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;

import com.veldeza.browser.provider.BrowserProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** Links saved in the background: the archive's size sets the status; only recent rows retry. */
@RunWith(RobolectricTestRunner.class)
public class ReadLaterQueueTest {

    /**
     * Loopback URLs that are never really fetched; page completion is driven by hand below.
     */
    private static final String BIG = "http://127.0.0.1:9/big";
    private static final String SMALL = "http://127.0.0.1:9/small";

    private static int status(String url) {
        // Reads one row by url; moveToFirst's result is unchecked, so the url must already have a
        // row.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(BrowserProvider.READ_LATER_URI,
                new String[] { "status" }, "url = ?", new String[] { url }, null);
        c.moveToFirst();
        int status = c.getInt(0);
        c.close();
        return status;
    }

    @Test
    public void statusFollowsArchiveAndExpiredRowsAreNotRetried() throws Exception {
        ReadLaterManager manager = ReadLaterManager.getInstance();
        ContentValues old = new ContentValues();
        old.put("url", "http://127.0.0.1:9/old");
        old.put("status", 0);
        // Dated one minute past the expiry window, so the later reload must leave it out.
        old.put("create_at", System.currentTimeMillis() - ReadLaterManager.expirePeriod - 60000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(BrowserProvider.READ_LATER_URI, old);
        manager.saveOfflinePage("small", SMALL);
        manager.saveOfflinePage("big", BIG);
        // Both saves share one WebView, and the link queued second is the one it last loaded.
        assertEquals(BIG, shadowOf(manager.webView).getLastLoadedUrl());

        // The hidden WebView finished both; WebView writes no archive here, so the test does.
        int[] sizes = { 4000, 100 };
        String[] urls = { BIG, SMALL };
        for (int i = 0; i < 2; i++) {
            // Each archive is written before its onPageFinished call, so its size is already on
            // disk when the manager looks.
            FileOutputStream out = new FileOutputStream(IconManager.getInstance().getCachePath(urls[i], 3));
            out.write(new byte[sizes[i]]);
            out.close();
            shadowOf(manager.webView).getWebViewClient().onPageFinished(manager.webView, urls[i]);
        }
        // Four seconds of looper time let delayed status updates run.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // With these sizes, the 4000-byte archive gives status 1 and the 100-byte archive gives
        // -1.
        assertEquals(1, status(BIG));
        assertEquals(-1, status(SMALL));

        // Back on wifi the recent failed page is loaded again; the expired one is left out.
        manager.loadReadLaterList();
        ShadowLooper.idleMainLooper();
        assertEquals(SMALL, shadowOf(manager.webView).getLastLoadedUrl());
        // The queue ends empty: the expired row was not queued behind SMALL.
        assertEquals(0, manager.pendingUrls.size());
    }
}
