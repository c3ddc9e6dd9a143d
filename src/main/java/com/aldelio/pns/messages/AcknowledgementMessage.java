/*
 * Holds an acknowledgement that carries one required string, messageId, as protobuf field 1, and
 * serialises it to wire bytes. Its fields are package-private, and AcknowledgementBuilder fills
 * them in place. isInitialized is true only once the presence flag is set.
 */
package com.aldelio.pns.messages;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;

public final class AcknowledgementMessage extends GeneratedMessageLite {
	// required string messageId = 1;
	boolean hasMessageId;
	String messageId = "";
	/**
	 * -1 marks the size as not yet computed; the first getSerializedSize call stores it, and
	 * nothing resets it afterwards.
	 */
	private int memoizedSize = -1;

	private static final AcknowledgementMessage defaultInstance;
	static {
		defaultInstance = new AcknowledgementMessage();
	}

	AcknowledgementMessage() {
	}

	public static AcknowledgementMessage getDefaultInstance() {
		return defaultInstance;
	}

	public static AcknowledgementBuilder newBuilder() {
		return AcknowledgementBuilder.newBuilder();
	}

	@Override
	public final void writeTo(CodedOutputStream output) throws IOException {
		// Computes and caches the size before writing; the returned value is not used here.
		getSerializedSize();
		if (hasMessageId) {
			output.writeString(1, messageId);
		}
	}

	public final boolean hasMessageId() {
		return hasMessageId;
	}

	public final String getMessageId() {
		return messageId;
	}

	public final boolean isInitialized() {
		if (!hasMessageId)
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
		if (hasMessageId) {
			// For example, messageId "abc" costs 1 tag byte, 1 length byte and 3 UTF-8 bytes, so 5
			// in all.
			size += CodedOutputStream.computeStringSize(1, messageId);
		}

		memoizedSize = size;
		return size;
	}

	@Override
	public final AcknowledgementBuilder newBuilderForType() {
		return AcknowledgementBuilder.newBuilder();
	}

	@Override
	public final AcknowledgementMessage getDefaultInstanceForType() {
		return defaultInstance;
	}

	@Override
	public final AcknowledgementBuilder toBuilder() {
		// Copies only the set field into a fresh builder and leaves this message unchanged.
		return newBuilder().mergeFrom(this);
	}
}
