/*
 * Builds HeartbeatInitMessage, with status as enum field 1, code as int32 field 2 and detail as
 * string field 3, either from setters or by parsing wire data. MessageHandler fills status, the
 * current heartbeat interval as code, and a detail string. build rejects a message that
 * HeartbeatInitMessage.isInitialized finds incomplete. Once build or buildPartial has handed the
 * message over, the builder is spent and clear throws.
 */
package com.aldelio.pns.messages;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

public final class HeartbeatInitBuilder
		extends GeneratedMessageLite.Builder<HeartbeatInitMessage, HeartbeatInitBuilder> {

	private HeartbeatInitMessage heartbeatInit;

	static HeartbeatInitBuilder newBuilder() {
		HeartbeatInitBuilder builder = new HeartbeatInitBuilder();
		builder.heartbeatInit = new HeartbeatInitMessage();
		return builder;
	}

	private HeartbeatInitBuilder() {
	}

	@Override
	public final HeartbeatInitBuilder clone() {
		HeartbeatInitBuilder resultBuilder = newBuilder();
		HeartbeatInitMessage cResult = this.heartbeatInit;
		if (cResult != HeartbeatInitMessage.getDefaultInstance()) {
			if (cResult.hasStatus()) {
				resultBuilder.setStatus(cResult.getStatus());
			}
			if (cResult.hasCode()) {
				resultBuilder.setCode(cResult.getCode());
			}
			if (cResult.hasDetail()) {
				resultBuilder.setDetail(cResult.getDetail());
			}
		}
		return resultBuilder;
	}

	@Override
	public final HeartbeatInitBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws IOException {
		while (true) {
			// 8 is field 1 and 16 field 2 as varints, 26 field 3 length-delimited. A tag of 0 ends parsing.
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			default: {
				// Fields other than 1 to 3 are skipped and lost. skipField returning false on an
				// end-group tag also ends parsing.
				if (!input.skipField(tag)) {
					return this;
				}
				break;
			}
			case 8: {
				// An unknown status number is dropped and leaves status unset.
				HeartbeatStatus status = HeartbeatStatus.forNumber(input.readEnum());
				if (status != null) {
					setStatus(status);
				}
				break;
			}
			case 16: {
				// Any int32 is accepted, including zero and negative values.
				setCode(input.readInt32());
				break;
			}
			case 26: {
				// A detail seen twice keeps only the last value, like the other singular fields.
				setDetail(input.readString());
				break;
			}
			}
		}
	}

	public final HeartbeatInitBuilder setStatus(HeartbeatStatus value) {
		// Null is rejected before the has-flag is set, so a set status is never null.
		if (value == null) {
			throw new NullPointerException();
		}
		heartbeatInit.hasStatus = true;
		heartbeatInit.status = value;
		return this;
	}

	public final HeartbeatInitBuilder setCode(int value) {
		// There is no null case for an int. Every value, including 0, marks code as set.
		heartbeatInit.hasCode = true;
		heartbeatInit.code = value;
		return this;
	}

	public final HeartbeatInitBuilder setDetail(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		heartbeatInit.hasDetail = true;
		heartbeatInit.detail = value;
		return this;
	}

	@Override
	public final HeartbeatInitMessage build() {
		// The check runs only while the builder still holds a message. After a build, buildPartial
		// throws instead.
		if (heartbeatInit != null && !heartbeatInit.isInitialized()) {
			throw new UninitializedMessageException(heartbeatInit);
		}
		return buildPartial();
	}

	@Override
	protected final HeartbeatInitMessage internalGetResult() {
		return heartbeatInit;
	}

	@Override
	public final HeartbeatInitBuilder clear() {
		if (heartbeatInit == null) {
			throw new IllegalStateException("Cannot call clear() after build().");
		}
		heartbeatInit = new HeartbeatInitMessage();
		return this;
	}

	@Override
	public final HeartbeatInitMessage getDefaultInstanceForType() {
		return HeartbeatInitMessage.getDefaultInstance();
	}

	@Override
	public final boolean isInitialized() {
		return heartbeatInit.isInitialized();
	}

	@Override
	public final HeartbeatInitMessage buildPartial() {
		if (heartbeatInit == null) {
			throw new IllegalStateException("build() has already been called on this Builder.");
		}
		HeartbeatInitMessage result = heartbeatInit;
		// Nulling hands ownership to the caller. Later setters would fail rather than alter the
		// built message.
		heartbeatInit = null;
		return result;
	}

	@Override
	public final HeartbeatInitBuilder mergeFrom(HeartbeatInitMessage other) {
		// Only fields set in other are copied. They overwrite this builder's values, and fields
		// unset in other keep their current values.
		if (other.hasStatus()) {
			setStatus(other.getStatus());
		}
		if (other.hasCode()) {
			setCode(other.getCode());
		}
		if (other.hasDetail()) {
			setDetail(other.getDetail());
		}
		return this;
	}
}
