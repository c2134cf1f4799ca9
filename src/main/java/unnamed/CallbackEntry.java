package unnamed;

/**
 * One registration: the event id listened for, its callback and the owning bus.
 */
class CallbackEntry {
	final EventBus owner;
	int eventId;
	EventCallback callback;
	CallbackEntry(EventBus e,int id,EventCallback cb){
		owner = e;
		eventId = id;
		callback = cb;
	}
	
 }
