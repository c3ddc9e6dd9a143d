/*
 * Numbers the frame types carried in a frame's second int and maps a number back to its type.
 * forNumber scans every constant, so the lookup goes by the number given to each constant and not
 * by its position in the enum.
 */
package com.aldelio.pns.messages;

import com.google.protobuf.Internal;

/**
 * Frame type numbers (second int of every frame).
 */
public enum MessageType implements Internal.EnumLite {
	/**
	 * The numbers run from 1 to 12 with no gaps, so forNumber(12) returns RESPONSE, while
	 * forNumber(0) and forNumber(13) return null.
	 */
	HEARTBEAT_INIT(1), HEARTBEAT(2), HEARTBEAT_RESPONSE(3), MESSAGE(4), ACKNOWLEDGEMENT(5), DEVICE_REGISTER(6),
	CREDENTIAL(7), AUTH(8), SERVICE_BIND(9), SERVICE_UNBIND(10), SERVICE_BIND_UPDATE(11), RESPONSE(12);

	private final int value;

	private MessageType(int value) {
		this.value = value;
	}

	public final int getNumber() {
		return value;
	}

	/**
	 * Returns null for a number no type has.
	 */
	public static MessageType forNumber(int value) {
		for (MessageType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return null;
	}
}
