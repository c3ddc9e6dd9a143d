/*
 * Builds HeartbeatResponseMessage, whose one required int32, code (field 1), holds the interval in
 * seconds the server asks for. It builds either through setCode or by parsing wire data. build
 * refuses a response without code, and, as with the other builders, the builder is spent after
 * build or buildPartial.
 */
package com.aldelio.pns.messages;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

public final class HeartbeatResponseBuilder
		extends GeneratedMessageLite.Builder<HeartbeatResponseMessage, HeartbeatResponseBuilder> {

	private HeartbeatResponseMessage response;

	static HeartbeatResponseBuilder newBuilder() {
		HeartbeatResponseBuilder builder = new HeartbeatResponseBuilder();
		builder.response = new HeartbeatResponseMessage();
		return builder;
	}

	private HeartbeatResponseBuilder() {
	}

	@Override
	public final HeartbeatResponseBuilder clone() {
		HeartbeatResponseBuilder resultBuilder = newBuilder();
		HeartbeatResponseMessage cResult = this.response;
		if (cResult != HeartbeatResponseMessage.getDefaultInstance()) {
			if (cResult.hasCode()) {
				resultBuilder.setCode(cResult.getCode());
			}
		}
		return resultBuilder;
	}

	@Override
	public final HeartbeatResponseBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws IOException {
		while (true) {
			// 8 is field 1 as a varint. A tag of 0 ends parsing.
			int tag = input.readTag();
			// Any tag except 8 and 0 is skipped. If skipField returns false on an end-group tag,
			// parsing stops there.
			switch (tag) {
			case 0:
				return this;
			default: {
				if (!input.skipField(tag)) {
					return this;
				}
				break;
			}
			case 8: {
				// A repeated field 1 keeps only the last value read.
				setCode(input.readInt32());
				break;
			}
			}
		}
	}

	/**
	 * Any int, including 0 or a negative number, marks code as set. Deciding whether to use the
	 * value is left to the caller.
	 */
	public final HeartbeatResponseBuilder setCode(int value) {
		response.hasCode = true;
		response.code = value;
		return this;
	}

	@Override
	public final HeartbeatResponseMessage build() {
		// A response parsed without field 1 fails here with UninitializedMessageException.
		if (response != null && !response.isInitialized()) {
			throw new UninitializedMessageException(response);
		}
		return buildPartial();
	}

	@Override
	protected final HeartbeatResponseMessage internalGetResult() {
		return response;
	}

	@Override
	public final HeartbeatResponseBuilder clear() {
		if (response == null) {
			throw new IllegalStateException("Cannot call clear() after build().");
		}
		response = new HeartbeatResponseMessage();
		return this;
	}

	@Override
	public final HeartbeatResponseMessage getDefaultInstanceForType() {
		return HeartbeatResponseMessage.getDefaultInstance();
	}

	@Override
	public final boolean isInitialized() {
		return response.isInitialized();
	}

	@Override
	public final HeartbeatResponseMessage buildPartial() {
		if (response == null) {
			throw new IllegalStateException("build() has already been called on this Builder.");
		}
		HeartbeatResponseMessage result = response;
		// The builder gives up its message here. A second build throws IllegalStateException.
		response = null;
		return result;
	}

	@Override
	public final HeartbeatResponseBuilder mergeFrom(HeartbeatResponseMessage other) {
		// Only a set code is copied, and it replaces any code already held.
		if (other.hasCode()) {
			setCode(other.getCode());
		}
		return this;
	}
}
