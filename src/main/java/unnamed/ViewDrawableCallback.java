/*
 * Drawable callback that forwards a drawable's invalidate, schedule and unschedule requests to the
 * DrawableHost's own invalidateSelf, scheduleSelf and unscheduleSelf, ignoring which drawable
 * asked.
 */
package unnamed;

import android.graphics.drawable.Drawable;

class ViewDrawableCallback implements Drawable.Callback {

    final DrawableHost host;

    ViewDrawableCallback(DrawableHost host) {
        this.host = host;
    }

    public void invalidateDrawable(Drawable who) {
        host.invalidateSelf();
    }

    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        host.scheduleSelf(what, when);
    }

    public void unscheduleDrawable(Drawable who, Runnable what) {
        host.unscheduleSelf(what);
    }
}
