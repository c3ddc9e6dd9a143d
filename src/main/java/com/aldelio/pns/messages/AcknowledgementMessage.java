package com.aldelio.pns.messages;

import java.io.IOException;

/**
 * Carries only messageId, field 1. It is required for the message to count as initialized.
 */
public final class AcknowledgementMessage extends com.a.a.m {
	// required string messageId = 1;
	boolean hasMessageId;
	String messageId = "";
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
	public final void a(com.a.a.i oStream) throws IOException {
		// Fills memoizedSize before writing. Nothing is written when messageId is unset.
		t();
		if (hasMessageId) {
			oStream.a(1, messageId);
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
	public final int t() {
		// -1 marks the size as not yet computed. After the first call the cached value is
		// returned.
		int size = memoizedSize;
		if (size != -1) {
			return size;
		}

		size = 0;
		if (hasMessageId) {
			size += com.a.a.i.b(1, messageId);
		}

		memoizedSize = size;
		return size;
	}

	@Override
	public final com.a.a.o v() {
		return AcknowledgementBuilder.newBuilder();
	}
}
