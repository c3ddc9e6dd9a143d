package com.aldelio.pns.messages;

import java.io.IOException;

/**
 * The HEARTBEAT message. It has no fields, so its body is empty.
 */
public final class HeartbeatMessage extends com.a.a.m {

	private static final HeartbeatMessage defaultInstance;
	static {
		defaultInstance = new HeartbeatMessage();
	}

	HeartbeatMessage() {
	}

	public static HeartbeatMessage getDefaultInstance() {
		return defaultInstance;
	}

	public static HeartbeatBuilder newBuilder() {
		return HeartbeatBuilder.newBuilder();
	}

	@Override
	public final void a(com.a.a.i oStream) throws IOException {
	}

	public final boolean isInitialized() {
		return true;
	}

	@Override
	public final int t() {
		return 0;
	}

	@Override
	public final com.a.a.o v() {
		return HeartbeatBuilder.newBuilder();
	}
}
