package com.aldelio.pns.messages;

public enum HeartbeatStatus {
	none(0);

	private final int value;

	private HeartbeatStatus(int value) {
		this.value = value;
	}

	public final int getNumber() {
		return value;
	}

	public static HeartbeatStatus forNumber(int value) {
		for (HeartbeatStatus status : values()) {
			if (status.value == value) {
				return status;
			}
		}
		return null;
	}
}
