/*
 * Builds HeartbeatMessage, a message with no fields, for the protobuf-lite runtime. Parsing
 * consumes and discards whatever fields arrive. As with the other builders, build hands over the
 * single message it owns and leaves the builder spent. After that, clear or a second build throws
 * IllegalStateException.
 */
package com.aldelio.pns.messages;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

/**
 * The builder of the HEARTBEAT message (HeartbeatMessage).
 */
public final class HeartbeatBuilder
		extends GeneratedMessageLite.Builder<HeartbeatMessage, HeartbeatBuilder> {

	private HeartbeatMessage heartbeat;

	static HeartbeatBuilder newBuilder() {
		HeartbeatBuilder builder = new HeartbeatBuilder();
		builder.heartbeat = new HeartbeatMessage();
		return builder;
	}

	private HeartbeatBuilder() {
	}

	@Override
	public final HeartbeatBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws IOException {
		while (true) {
			// No field is known: every tag is skipped until 0 ends parsing.
			int tag = input.readTag();
			// skipField returns false on an end-group tag, which ends parsing just as tag 0 does.
			if (tag == 0 || !input.skipField(tag)) {
				return this;
			}
		}
	}

	@Override
	public final HeartbeatBuilder clone() {
		// There are no fields to copy, so a fresh builder is an exact clone.
		return newBuilder();
	}

	@Override
	public final HeartbeatMessage build() {
		// No initialization check is needed, because HeartbeatMessage.isInitialized is always
		// true.
		return buildPartial();
	}

	@Override
	protected final HeartbeatMessage internalGetResult() {
		return heartbeat;
	}

	@Override
	public final HeartbeatBuilder clear() {
		if (heartbeat == null) {
			throw new IllegalStateException("Cannot call clear() after build().");
		}
		heartbeat = new HeartbeatMessage();
		return this;
	}

	@Override
	public final HeartbeatMessage getDefaultInstanceForType() {
		return HeartbeatMessage.getDefaultInstance();
	}

	@Override
	public final boolean isInitialized() {
		return heartbeat.isInitialized();
	}

	@Override
	public final HeartbeatMessage buildPartial() {
		if (heartbeat == null) {
			throw new IllegalStateException("build() has already been called on this Builder.");
		}
		HeartbeatMessage result = heartbeat;
		// Nulling hands the message over. The builder cannot be used afterwards.
		heartbeat = null;
		return result;
	}

	@Override
	public final HeartbeatBuilder mergeFrom(HeartbeatMessage other) {
		// There are no fields, so merging changes nothing.
		return this;
	}
}
