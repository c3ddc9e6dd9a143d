/*
 * Builds an AcknowledgementMessage with its single required string messageId, either from setter
 * calls, from another message or by parsing protobuf wire bytes. The builder owns one mutable
 * message instance and writes its fields directly. buildPartial hands that same instance out,
 * after which the builder holds null and both build and clear throw IllegalStateException. build
 * first checks that messageId was set and throws UninitializedMessageException if it was not.
 */
package com.aldelio.pns.messages;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

public final class AcknowledgementBuilder
		extends GeneratedMessageLite.Builder<AcknowledgementMessage, AcknowledgementBuilder> {

	private AcknowledgementMessage acknowledgement;

	/**
	 * Every builder starts with its own fresh message, so setters never touch the shared default
	 * instance.
	 */
	static AcknowledgementBuilder newBuilder() {
		AcknowledgementBuilder builder = new AcknowledgementBuilder();
		builder.acknowledgement = new AcknowledgementMessage();
		return builder;
	}

	private AcknowledgementBuilder() {
	}

	// Copies the fields set on this builder into a new builder.
	@Override
	public final AcknowledgementBuilder clone() {
		AcknowledgementBuilder resultBuilder = newBuilder();
		AcknowledgementMessage cResult = this.acknowledgement;
		if (cResult != AcknowledgementMessage.getDefaultInstance()) {
			if (cResult.hasMessageId()) {
				resultBuilder.setMessageId(cResult.getMessageId());
			}
		}
		return resultBuilder;
	}

	@Override
	public final AcknowledgementBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws IOException {
		while (true) {
			// readTag returns 0 at the end of the input, which ends the loop and returns the
			// builder with what was read.
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			default: {
				// Other tags go to input.skipField. A false result stops parsing and keeps the fields
				// read so far.
				if (!input.skipField(tag)) {
					return this;
				}
				break;
			}
			// Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the length-delimited messageId
			// string; a later occurrence overwrites an earlier one.
			case 10: {
				setMessageId(input.readString());
				break;
			}
			}
		}
	}

	public final AcknowledgementBuilder setMessageId(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		// Both the presence flag and the value are written straight into the owned message;
		// writeTo and isInitialized check only the flag.
		acknowledgement.hasMessageId = true;
		acknowledgement.messageId = value;
		return this;
	}

	@Override
	public final AcknowledgementMessage build() {
		if (acknowledgement != null && !acknowledgement.isInitialized()) {
			throw new UninitializedMessageException(acknowledgement);
		}
		return buildPartial();
	}

	@Override
	protected final AcknowledgementMessage internalGetResult() {
		return acknowledgement;
	}

	@Override
	public final AcknowledgementBuilder clear() {
		if (acknowledgement == null) {
			throw new IllegalStateException("Cannot call clear() after build().");
		}
		acknowledgement = new AcknowledgementMessage();
		return this;
	}

	@Override
	public final AcknowledgementMessage getDefaultInstanceForType() {
		return AcknowledgementMessage.getDefaultInstance();
	}

	@Override
	public final boolean isInitialized() {
		return acknowledgement.isInitialized();
	}

	@Override
	public final AcknowledgementMessage buildPartial() {
		if (acknowledgement == null) {
			throw new IllegalStateException("build() has already been called on this Builder.");
		}
		// Nulling the field hands the message to the caller, so later setter calls on this builder
		// can't change a message already returned.
		AcknowledgementMessage result = acknowledgement;
		acknowledgement = null;
		return result;
	}

	@Override
	public final AcknowledgementBuilder mergeFrom(AcknowledgementMessage other) {
		// Only a set messageId is copied, so merging a message without one leaves this builder's
		// value as it was.
		if (other.hasMessageId()) {
			setMessageId(other.getMessageId());
		}
		return this;
	}
}
