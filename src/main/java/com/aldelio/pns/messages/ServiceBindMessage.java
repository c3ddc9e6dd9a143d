/*
 * Holds the body of a bind frame as two strings, each with a has-flag, and writes them in protobuf
 * wire format. Only fields whose flag is set are sized and written, so an empty string that was
 * set explicitly is still sent, while an unset field is left out. The serialized size is computed
 * once and cached, which assumes the fields do not change after the first size query.
 * ServiceBindBuilder fills the fields directly and gives up its reference on build.
 */
package com.aldelio.pns.messages;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;

/**
 * Body of SERVICE_BIND, SERVICE_UNBIND and SERVICE_BIND_UPDATE: appId (1, required), clientId (2).
 */
public final class ServiceBindMessage extends GeneratedMessageLite {
	// required string appId = 1;
	boolean hasAppId;
	/**
	 * Stays "" until a setter runs; hasAppId, not the value, decides whether the field exists.
	 */
	String appId = "";
	// optional string clientId = 2;
	boolean hasClientId;
	String clientId = "";
	/**
	 * -1 means not yet computed, since a real size is never negative.
	 */
	private int memoizedSize = -1;

	/**
	 * One shared message with no fields set. clone skips copying when it sees this instance.
	 */
	private static final ServiceBindMessage defaultInstance;
	static {
		defaultInstance = new ServiceBindMessage();
	}

	ServiceBindMessage() {
	}

	public static ServiceBindMessage getDefaultInstance() {
		return defaultInstance;
	}

	public static ServiceBindBuilder newBuilder() {
		return ServiceBindBuilder.newBuilder();
	}

	@Override
	public final void writeTo(CodedOutputStream output) throws IOException {
		// Fills the size cache before writing, matching the protobuf write path.
		getSerializedSize();
		if (hasAppId) {
			output.writeString(1, appId);
		}
		if (hasClientId) {
			output.writeString(2, clientId);
		}
	}

	public final boolean hasAppId() {
		return hasAppId;
	}

	public final String getAppId() {
		return appId;
	}

	public final boolean hasClientId() {
		return hasClientId;
	}

	public final String getClientId() {
		return clientId;
	}

	/**
	 * Only appId is required, so a message with clientId alone is not initialized and build
	 * rejects it.
	 */
	public final boolean isInitialized() {
		if (!hasAppId)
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
		if (hasAppId) {
			// Tag byte plus length varint plus UTF-8 bytes; for example appId "abc" adds 1 + 1 + 3
			// = 5.
			size += CodedOutputStream.computeStringSize(1, appId);
		}
		if (hasClientId) {
			size += CodedOutputStream.computeStringSize(2, clientId);
		}
		memoizedSize = size;
		return size;
	}

	@Override
	public final ServiceBindBuilder newBuilderForType() {
		return ServiceBindBuilder.newBuilder();
	}

	@Override
	public final ServiceBindMessage getDefaultInstanceForType() {
		return defaultInstance;
	}

	@Override
	public final ServiceBindBuilder toBuilder() {
		// Returns a new builder with a new message holding copies of the set fields, so editing it
		// leaves this message untouched.
		return newBuilder().mergeFrom(this);
	}
}
