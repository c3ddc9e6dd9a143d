/*
 * Enum for the status field of HeartbeatInitMessage. It has one constant, none, with number 0.
 */
package com.aldelio.pns.messages;

import com.google.protobuf.Internal;

public enum HeartbeatStatus implements Internal.EnumLite {
	none(0);

	private final int value;

	private HeartbeatStatus(int value) {
		this.value = value;
	}

	public final int getNumber() {
		return value;
	}

	/**
	 * Searches the constants in order. A number with no constant returns null, which
	 * HeartbeatInitBuilder uses to leave status unset.
	 */
	public static HeartbeatStatus forNumber(int value) {
		for (HeartbeatStatus status : values()) {
			if (status.value == value) {
				return status;
			}
		}
		return null;
	}
}
