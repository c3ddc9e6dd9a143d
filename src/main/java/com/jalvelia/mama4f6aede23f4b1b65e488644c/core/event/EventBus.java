/*
 * One shared EventBus instance keeps a list of handlers. post turns each event into one Message
 * per handler.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.core.event;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each posted event to every registered handler as a Message (what = type code, obj = data).
 */
public final class EventBus {
	private static EventBus instance = null;
	private List<Handler> handlers = new ArrayList<Handler>();

	private EventBus() {
	}

	/**
	 * Created lazily; the synchronized method makes sure only one instance is made.
	 */
	public static synchronized EventBus getInstance() {
		if (instance == null)
			instance = new EventBus();
		return instance;
	}

	public synchronized void addHandler(Handler handler) {
		// Null handlers and handlers already in the list are ignored, so each one gets an event
		// only once.
		if (handler != null && !handlers.contains(handler))
			handlers.add(handler);
	}

	public synchronized void removeHandler(Handler handler) {
		handlers.remove(handler);
	}

	public synchronized void post(Event event) {
		// The lock is held for the whole loop, so add and remove wait for a post to finish. A null
		// type throws only when at least one handler is registered.
		for (Handler handler : handlers) {
			handler.obtainMessage(event.type.getCode(), event.data).sendToTarget();
		}
	}
}
