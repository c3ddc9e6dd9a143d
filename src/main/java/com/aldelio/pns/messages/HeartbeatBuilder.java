package com.aldelio.pns.messages;

import java.io.IOException;

/**
 * The HEARTBEAT message (a message despite its name). It has no fields, so its body is empty.
 */
public final class HeartbeatBuilder extends com.a.a.m {

	private static final HeartbeatBuilder defaultInstance;
	static {
		defaultInstance = new HeartbeatBuilder();
	}

	HeartbeatBuilder() {
	}

	public static HeartbeatBuilder getDefaultInstance() {
		return defaultInstance;
	}

	public static HeartbeatMessageBuilder newBuilder() {
		return HeartbeatMessageBuilder.newBuilder();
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
		return HeartbeatMessageBuilder.newBuilder();
	}
}
