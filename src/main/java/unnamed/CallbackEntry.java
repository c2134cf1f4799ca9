/*
 * Pairs an event id with the callback EventBus runs for it.
 */
package unnamed;

class CallbackEntry {
	final EventBus owner;
	int eventId;
	EventCallback callback;
	CallbackEntry(EventBus owner,int id,EventCallback cb){
		this.owner = owner;
		eventId = id;
		callback = cb;
	}
	
 }
