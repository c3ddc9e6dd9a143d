/*
 * Holds a heartbeat start message with a required enum status (field 1), a required int32 code
 * (field 2) and an optional string detail (field 3), and serialises them as protobuf. Each field
 * is written and counted only when its presence flag is set. isInitialized needs both status and
 * code. newBuilder and toBuilder hand out a HeartbeatInitBuilder.
 */
package com.aldelio.pns.messages;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;

public final class HeartbeatInitMessage extends GeneratedMessageLite {

	// required HeartbeatStatus status
	boolean hasStatus;
	/**
	 * Every instance, the default one included, starts with status HeartbeatStatus.none through
	 * the initializer block, so getStatus returns that value until a status is stored.
	 */
	HeartbeatStatus status;
	// required int32 code = 2;
	boolean hasCode;
	int code = 0;
	// string detail = 3;
	boolean hasDetail;
	String detail = "";

	private int memoizedSize = -1;

	private static final HeartbeatInitMessage defaultInstance;
	static {
		defaultInstance = new HeartbeatInitMessage();
		defaultInstance.status = HeartbeatStatus.none;
	}

	{
		status = HeartbeatStatus.none;
	}

	HeartbeatInitMessage() {
	}

	public static HeartbeatInitMessage getDefaultInstance() {
		return defaultInstance;
	}

	public static HeartbeatInitBuilder newBuilder() {
		return HeartbeatInitBuilder.newBuilder();
	}

	@Override
	public final void writeTo(CodedOutputStream output) throws IOException {
		getSerializedSize();
		if (hasStatus) {
			// The enum is written by the number from getNumber, not by its ordinal.
			output.writeEnum(1, status.getNumber());
		}
		if (hasCode) {
			output.writeInt32(2, code);
		}
		if (hasDetail) {
			output.writeString(3, detail);
		}
	}

	public final boolean hasStatus() {
		return hasStatus;
	}

	public final HeartbeatStatus getStatus() {
		return status;
	}

	public final boolean hasCode() {
		return hasCode;
	}

	public final int getCode() {
		return code;
	}

	public final boolean hasDetail() {
		return hasDetail;
	}

	public final String getDetail() {
		return detail;
	}

	public final boolean isInitialized() {
		// detail is optional; only status and code are required.
		if (!hasStatus)
			return false;
		if (!hasCode)
			return false;
		return true;
	}

	@Override
	public final int getSerializedSize() {
		int size = memoizedSize;
		if (size != -1)
			return size;
		size = 0;
		if (hasStatus) {
			size += CodedOutputStream.computeEnumSize(1, status.getNumber());
		}
		if (hasCode) {
			// Example: code 200 is a 2-byte varint plus 1 tag byte, so 3 bytes; a negative code is
			// sign-extended to 10 varint bytes, giving 11.
			size += CodedOutputStream.computeInt32Size(2, code);
		}
		if (hasDetail) {
			size += CodedOutputStream.computeStringSize(3, detail);
		}
		memoizedSize = size;
		return size;
	}

	@Override
	public final HeartbeatInitBuilder newBuilderForType() {
		return newBuilder();
	}

	@Override
	public final HeartbeatInitMessage getDefaultInstanceForType() {
		return defaultInstance;
	}

	@Override
	public final HeartbeatInitBuilder toBuilder() {
		// Copies the set fields into a new builder through mergeFrom.
		return newBuilder().mergeFrom(this);
	}
}
