/*
 * A lazily made singleton whose register and unregister calls go straight to EventBus. Null and
 * duplicate handlers are therefore ignored, and a handler receives events until it is
 * unregistered.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.core.event;

import android.os.Handler;

/**
 * Registers screen handlers for push events; they are delivered through the EventBus.
 */
public final class PushEventCenter {
	private static PushEventCenter instance = null;

	private PushEventCenter() {
	}

	public static synchronized PushEventCenter getInstance() {
		if (instance == null)
			instance = new PushEventCenter();
		return instance;
	}

	public void register(Handler handler) {
		EventBus.getInstance().addHandler(handler);
	}

	public void unregister(Handler handler) {
		EventBus.getInstance().removeHandler(handler);
	}
}
