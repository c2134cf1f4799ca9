package unnamed;

import android.util.Log;

/**
 * Each flag acts on its own, and unchecked kinds are left untouched. History goes through
 * BrowserDatabaseHelper and caches through AppSettings.
 */
class CleanDataTask implements Runnable {
    final CleanDataDialog dialog;

    CleanDataTask(CleanDataDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        Log.i("cache","execute clean cache ....");
        if (this.dialog.cleanHistory) {
            BrowserDatabaseHelper.getInstance().clearHistory();
        }

        if (this.dialog.cleanSearchHistory) {
            BrowserDatabaseHelper.getInstance().clearSearchHistory();
        }

        if (this.dialog.cleanWebCache) {
            AppSettings.getInstance().clearWebCache();
        }

        if (this.dialog.cleanAppCache) {
            AppSettings.getInstance().clearAppCache();
        }

        if (this.dialog.cleanCookies) {
            AppSettings.getInstance().clearCookies();
        }
    }
}
