/*
 * Subclasses supply the pause and resume actions; callers pair the two calls.
 */
package unnamed;

/**
 * Pauses and resumes the WebViews' JavaScript timers with the activity.
 */
public abstract class WebViewTimers {

    public abstract void pause();

    public abstract void resume();
}
