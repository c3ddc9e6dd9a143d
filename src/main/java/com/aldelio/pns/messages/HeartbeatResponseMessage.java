package com.aldelio.pns.messages;

import java.io.IOException;

/**
 * Carries only code, field 1: the heartbeat interval in seconds the server wants.
 */
public final class HeartbeatResponseMessage extends com.a.a.m {
	// required int32 code = 1;
	boolean hasCode;
	int code = 0;
	private int memoizedSize = -1;

	private static final HeartbeatResponseMessage defaultInstance;
	static {
		defaultInstance = new HeartbeatResponseMessage();
	}

	HeartbeatResponseMessage() {
	}

	public static HeartbeatResponseMessage getDefaultInstance() {
		return defaultInstance;
	}

	public static HeartbeatResponseBuilder newBuilder() {
		return HeartbeatResponseBuilder.newBuilder();
	}

	@Override
	public final void a(com.a.a.i oStream) throws IOException {
		t();
		if (hasCode) {
			oStream.a(1, code);
		}
	}

	public final boolean hasCode() {
		return hasCode;
	}

	public final int getCode() {
		return code;
	}

	public final boolean isInitialized() {
		if (!hasCode)
			return false;
		return true;
	}

	@Override
	public final int t() {
		int size = memoizedSize;
		if (size != -1) {
			return size;
		}
		size = 0;
		if (hasCode) {
			size += com.a.a.i.b(1, code);
		}
		memoizedSize = size;
		return size;
	}

	@Override
	public final com.a.a.o v() {
		return HeartbeatResponseBuilder.newBuilder();
	}
}
