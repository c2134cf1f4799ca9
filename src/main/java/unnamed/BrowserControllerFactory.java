/*
 * BrowserController that builds tabs by reflection. The named class is loaded and constructed only
 * when the package equals this app's own package.
 */
package unnamed;

import android.widget.FrameLayout;

import com.veldeza.browser.BrowserActivity;
import com.veldeza.browser.BrowserControllerListener;

import java.lang.reflect.Constructor;

public class BrowserControllerFactory extends BrowserController {

	public BrowserControllerFactory(BrowserActivity activity, FrameLayout out) {
		super(activity, out);
	}

	protected BrowserTab instantiateTab(String pkg, String className) {
		if (activity.getApplicationInfo().packageName.equals(pkg)) {
			try {
				Class tabClass = activity.getClassLoader().loadClass(className);
				// The tab class needs a public (BrowserActivity, BrowserControllerListener)
				// constructor, and the activity's delegate is passed as the listener. A failure is
				// printed and yields null, as does a foreign package.
				Constructor constructor = tabClass.getConstructor(new Class[] { BrowserActivity.class,
						BrowserControllerListener.class });
				return (BrowserTab) constructor.newInstance(new Object[] { activity, activity.getDelegate() });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;
	}
}
