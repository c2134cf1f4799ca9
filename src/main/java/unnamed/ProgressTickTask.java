/*
 * Self-rescheduling Runnable that moves the delegate's progress bar up by 1 every 200 ms while
 * loading, stopping at 90.
 */
package unnamed;

import com.veldeza.browser.BrowserActivityDelegate;

public class ProgressTickTask implements Runnable {

	final BrowserActivityDelegate delegate;

	public ProgressTickTask(BrowserActivityDelegate delegate) {
		this.delegate = delegate;
	}

	public void run() {
		int progress = delegate.progressBar.getProgress();
		// From 0 it takes 90 ticks, about 18 s, to reach 90; once loading ends or 90 is reached it
		// stops reposting.
		if (delegate.loading && progress < 90) {
			progress++;
			delegate.progressBar.setProgress(progress);
			BrowserActivityDelegate.getActivityOf(delegate).getHandler().postDelayed(this, 200L);
		}
	}
}
