/*
 * The code of each kind becomes the what of the Message that EventBus posts, so a handler switches
 * on 1006 or 1008.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.core.event;

/**
 * Kinds of data change; the code is the what of the message the handlers get.
 */
public enum EventType {
	MESSAGE(1006),
	SUBSCRIPTION(1008);

	private int code;

	private EventType(int code) {
		this.code = code;
	}

	public final int getCode() {
		return code;
	}
}
