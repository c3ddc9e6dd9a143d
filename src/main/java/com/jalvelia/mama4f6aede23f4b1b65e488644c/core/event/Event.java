/*
 * Pairs a change kind with an untyped payload to pass to EventBus.post.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.core.event;

public final class Event {
	public EventType type;
	public Object data;
}
