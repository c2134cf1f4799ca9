/*
 * Keeps one singleton list of callbacks, each tied to an event id. dispatchEvent calls every
 * callback whose id matches, in the order they were registered, and fireEvent sends a null
 * argument. The returned booleans are ignored, and a callback added twice runs twice.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class EventBus {
	private static EventBus gInstance = null;
	private ArrayList mCallbacks = new ArrayList();
	private EventBus(){
	}
	public static EventBus getInstance(){
		if(gInstance == null){
			gInstance = new EventBus();
		}
		return gInstance;
	}
	public void fireEvent(int eventId){
		this.dispatchEvent(eventId, null);
	}
	public void dispatchEvent(int eventId,String eventArg){
		for(Iterator i=mCallbacks.iterator();i.hasNext();){
			CallbackEntry entry = (CallbackEntry)i.next();
			if(entry.eventId == eventId){
				entry.callback.onEvent(eventId, eventArg);
			}
		}
	}
	public void addCallback(int eventId,EventCallback cb){
		CallbackEntry entry = new CallbackEntry(this, eventId, cb);
		mCallbacks.add(entry);
	}
}
