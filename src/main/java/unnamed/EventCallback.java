/*
 * Handler EventBus calls with the event id and an argument, which may be null.
 */
package unnamed;

public interface EventCallback {
	boolean onEvent(int eventId,String arg);
}
