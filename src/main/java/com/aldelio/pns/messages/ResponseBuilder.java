/*
 * Builds a ResponseMessage, which holds one optional string named result, either through setters
 * or by parsing the protobuf wire format. The builder owns a single mutable ResponseMessage, and
 * setResult writes straight into it. build and buildPartial hand out that same instance and null
 * the field, so after a build, clear and buildPartial throw IllegalStateException and setters fail
 * with a NullPointerException. mergeFrom either reads tags from a stream or copies the set fields
 * of another message, and clone copies the set fields into a fresh builder.
 */
package com.aldelio.pns.messages;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

/**
 * The builder of ResponseMessage.
 */
public final class ResponseBuilder
		extends GeneratedMessageLite.Builder<ResponseMessage, ResponseBuilder> {

	/**
	 * Null once a build has run; that null is how the other methods tell the builder has been used
	 * up.
	 */
	private ResponseMessage response;

	public static ResponseBuilder newBuilder() {
		ResponseBuilder builder = new ResponseBuilder();
		builder.response = new ResponseMessage();
		return builder;
	}

	private ResponseBuilder() {
	}

	@Override
	public final ResponseBuilder clone() {
		ResponseBuilder resultBuilder = newBuilder();
		ResponseMessage cResult = this.response;
		// The shared default instance never has result set, so there is nothing to copy from it.
		if (cResult != ResponseMessage.getDefaultInstance()) {
			if (cResult.hasResult()) {
				resultBuilder.setResult(cResult.getResult());
			}
		}
		return resultBuilder;
	}

	@Override
	public final ResponseBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws IOException {
		while (true) {
			int tag = input.readTag();
			// Tag 10 is field 1 with the length-delimited wire type ((1 << 3) | 2). A tag of 0
			// means the input has ended.
			switch (tag) {
			case 0:
				return this;
			default: {
				// Unknown fields are read past and dropped. skipField returns false on an
				// end-group tag, which also ends this message.
				if (!input.skipField(tag)) {
					return this;
				}
				break;
			}
			case 10: {
				setResult(input.readString());
				break;
			}
			}
		}
	}

	public final ResponseBuilder setResult(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		response.hasResult = true;
		response.result = value;
		return this;
	}

	@Override
	public final ResponseMessage build() {
		// After an earlier build the field is null, so this check is skipped and buildPartial
		// throws the IllegalStateException instead.
		if (response != null && !response.isInitialized()) {
			throw new UninitializedMessageException(response);
		}
		return buildPartial();
	}

	@Override
	protected final ResponseMessage internalGetResult() {
		return response;
	}

	@Override
	public final ResponseBuilder clear() {
		if (response == null) {
			throw new IllegalStateException("Cannot call clear() after build().");
		}
		// Replaces the message instead of resetting its fields, so a message already handed out is
		// never changed.
		response = new ResponseMessage();
		return this;
	}

	@Override
	public final ResponseMessage getDefaultInstanceForType() {
		return ResponseMessage.getDefaultInstance();
	}

	@Override
	public final boolean isInitialized() {
		return response.isInitialized();
	}

	@Override
	public final ResponseMessage buildPartial() {
		if (response == null) {
			throw new IllegalStateException("build() has already been called on this Builder.");
		}
		// Returns the builder's own instance, not a copy, and drops the reference so no later
		// setter can change a message the caller holds.
		ResponseMessage result = response;
		response = null;
		return result;
	}

	@Override
	public final ResponseBuilder mergeFrom(ResponseMessage other) {
		if (other.hasResult()) {
			setResult(other.getResult());
		}
		return this;
	}
}
