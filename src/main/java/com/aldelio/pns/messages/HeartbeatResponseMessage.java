/*
 * Protobuf-lite message carrying one required int32, code, as field 1. HeartbeatResponseBuilder
 * fills its package-private fields. The serialized size is computed once and cached, so code must
 * not change afterwards.
 */
package com.aldelio.pns.messages;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;

/**
 * Carries only code, field 1: the heartbeat interval in seconds the server wants.
 */
public final class HeartbeatResponseMessage extends GeneratedMessageLite {
	// required int32 code = 1;
	boolean hasCode;
	int code = 0;
	/**
	 * -1 means the size has not been computed yet.
	 */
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
	public final void writeTo(CodedOutputStream output) throws IOException {
		// Fills the size cache before writing, so later calls reuse it.
		getSerializedSize();
		if (hasCode) {
			output.writeInt32(1, code);
		}
	}

	public final boolean hasCode() {
		return hasCode;
	}

	public final int getCode() {
		return code;
	}

	public final boolean isInitialized() {
		// An unset code makes the message incomplete, and build refuses it.
		if (!hasCode)
			return false;
		return true;
	}

	@Override
	public final int getSerializedSize() {
		int size = memoizedSize;
		if (size != -1) {
			return size;
		}
		size = 0;
		if (hasCode) {
			// Code 60 needs 2 bytes (tag plus one varint byte), 300 needs 3, and any negative
			// value needs 11, because int32 negatives are written as 10-byte varints.
			size += CodedOutputStream.computeInt32Size(1, code);
		}
		memoizedSize = size;
		return size;
	}

	@Override
	public final HeartbeatResponseBuilder newBuilderForType() {
		return HeartbeatResponseBuilder.newBuilder();
	}

	@Override
	public final HeartbeatResponseMessage getDefaultInstanceForType() {
		return defaultInstance;
	}

	@Override
	public final HeartbeatResponseBuilder toBuilder() {
		return newBuilder().mergeFrom(this);
	}
}
