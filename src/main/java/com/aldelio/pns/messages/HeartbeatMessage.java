/*
 * Protobuf-lite message with no fields, sent as the HEARTBEAT body. It always serializes to zero
 * bytes and is always initialized.
 */
package com.aldelio.pns.messages;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;

/**
 * The HEARTBEAT message. It has no fields, so its body is empty.
 */
public final class HeartbeatMessage extends GeneratedMessageLite {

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

	/**
	 * Writes nothing, which gives an empty packet body.
	 */
	@Override
	public final void writeTo(CodedOutputStream output) throws IOException {
	}

	/**
	 * Always true, so HeartbeatBuilder.build never fails.
	 */
	public final boolean isInitialized() {
		return true;
	}

	@Override
	public final int getSerializedSize() {
		// The size is always zero, so no cache is kept.
		return 0;
	}

	@Override
	public final HeartbeatBuilder newBuilderForType() {
		return HeartbeatBuilder.newBuilder();
	}

	@Override
	public final HeartbeatMessage getDefaultInstanceForType() {
		return defaultInstance;
	}

	@Override
	public final HeartbeatBuilder toBuilder() {
		return newBuilder().mergeFrom(this);
	}
}
