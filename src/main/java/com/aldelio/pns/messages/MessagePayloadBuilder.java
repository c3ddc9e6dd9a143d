/*
 * Builds MessagePayload, the MESSAGE body. It has string id (field 1), sender (2) and topic (3),
 * bytes payload (4), int64 timestamp (5), string tag (6) and repeated string items (7). It builds
 * either from setters, as MessageHandler.sendMessage does, or by parsing wire data. Singular
 * setters overwrite and reject null, while addItem appends. build checks
 * MessagePayload.isInitialized and, like buildPartial, hands over the single message this builder
 * owns, which leaves the builder spent.
 */
package com.aldelio.pns.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The builder of MessagePayload.
 */
public final class MessagePayloadBuilder
		extends GeneratedMessageLite.Builder<MessagePayload, MessagePayloadBuilder> {

	/**
	 * Null after build or buildPartial. Every setter then fails on it.
	 */
	private MessagePayload message;

	static MessagePayloadBuilder newBuilder() {
		MessagePayloadBuilder builder = new MessagePayloadBuilder();
		builder.message = new MessagePayload();
		return builder;
	}

	private MessagePayloadBuilder() {
	}

	@Override
	public final MessagePayloadBuilder clone() {
		MessagePayloadBuilder resultBuilder = newBuilder();
		MessagePayload cResult = this.message;
		if (cResult != MessagePayload.getDefaultInstance()) {
			// Only fields marked as set are copied, so the clone's has-flags match this builder's.
			if (cResult.hasId()) {
				resultBuilder.setId(cResult.getId());
			}
			if (cResult.hasSender()) {
				resultBuilder.setSender(cResult.getSender());
			}
			if (cResult.hasTopic()) {
				resultBuilder.setTopic(cResult.getTopic());
			}
			if (cResult.hasPayload()) {
				resultBuilder.setPayload(cResult.getPayload());
			}
			if (cResult.hasTimestamp()) {
				resultBuilder.setTimestamp(cResult.getTimestamp());
			}
			if (cResult.hasTag()) {
				resultBuilder.setTag(cResult.getTag());
			}
			// Items are appended one by one, so the clone ends up with its own list rather than
			// this builder's.
			for (Object item : cResult.items) {
				resultBuilder.addItem((String) item);
			}
		}
		return resultBuilder;
	}

	@Override
	public final MessagePayloadBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws IOException {
		while (true) {
			// Tags are field << 3 | wire type: 10, 18, 26, 34, 50, 58 length-delimited, 40 a varint.
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			default: {
				// Unknown fields are dropped. An end-group tag, for which skipField returns false,
				// ends parsing.
				if (!input.skipField(tag)) {
					return this;
				}
				break;
			}
			case 10: {
				setId(input.readString());
				break;
			}
			case 18: {
				setSender(input.readString());
				break;
			}
			case 26: {
				setTopic(input.readString());
				break;
			}
			case 34: {
				setPayload(input.readBytes());
				break;
			}
			case 40: {
				setTimestamp(input.readInt64());
				break;
			}
			case 50: {
				setTag(input.readString());
				break;
			}
			case 58: {
				// Each occurrence of field 7 appends, so repeated items build up in wire order.
				// "a" then "b" gives [a, b].
				addItem(input.readString());
				break;
			}
			}
		}
	}

	public final MessagePayloadBuilder setId(String value) {
		// Null is rejected before the has-flag changes, so a set field never holds null. The same
		// holds for the other reference setters.
		if (value == null) {
			throw new NullPointerException();
		}
		message.hasId = true;
		message.id = value;
		return this;
	}

	public final MessagePayloadBuilder setSender(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		message.hasSender = true;
		message.sender = value;
		return this;
	}

	public final MessagePayloadBuilder setTopic(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		message.hasTopic = true;
		message.topic = value;
		return this;
	}

	public final MessagePayloadBuilder setPayload(ByteString value) {
		if (value == null) {
			throw new NullPointerException();
		}
		message.hasPayload = true;
		message.payload = value;
		return this;
	}

	public final MessagePayloadBuilder setTimestamp(long value) {
		// Any long is accepted, including 0 and negative values.
		message.hasTimestamp = true;
		message.timestamp = value;
		return this;
	}

	public final MessagePayloadBuilder setTag(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		message.hasTag = true;
		message.tag = value;
		return this;
	}

	public final MessagePayloadBuilder addItem(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		// The message starts with the shared immutable empty list.
		if (message.items.isEmpty()) {
			// Any empty list is swapped for a fresh one, so the first add never writes into the
			// shared list.
			message.items = new ArrayList();
		}
		message.items.add(value);
		return this;
	}

	@Override
	public final MessagePayload build() {
		// A message with fields that MessagePayload requires still unset fails here. buildPartial
		// alone skips this check.
		if (message != null && !message.isInitialized()) {
			throw new UninitializedMessageException(message);
		}
		return buildPartial();
	}

	@Override
	protected final MessagePayload internalGetResult() {
		return message;
	}

	@Override
	public final MessagePayloadBuilder clear() {
		if (message == null) {
			throw new IllegalStateException("Cannot call clear() after build().");
		}
		message = new MessagePayload();
		return this;
	}

	@Override
	public final MessagePayload getDefaultInstanceForType() {
		return MessagePayload.getDefaultInstance();
	}

	@Override
	public final boolean isInitialized() {
		return message.isInitialized();
	}

	@Override
	public final MessagePayload buildPartial() {
		if (message == null) {
			throw new IllegalStateException("build() has already been called on this Builder.");
		}
		MessagePayload result = message;
		// The caller now owns the message. The builder cannot add to it afterwards.
		message = null;
		return result;
	}

	@Override
	public final MessagePayloadBuilder mergeFrom(MessagePayload other) {
		// Set fields in other overwrite this builder's, while items are appended. Merging the same
		// message twice therefore repeats its items.
		if (other.hasId()) {
			setId(other.getId());
		}
		if (other.hasSender()) {
			setSender(other.getSender());
		}
		if (other.hasTopic()) {
			setTopic(other.getTopic());
		}
		if (other.hasPayload()) {
			setPayload(other.getPayload());
		}
		if (other.hasTimestamp()) {
			setTimestamp(other.getTimestamp());
		}
		if (other.hasTag()) {
			setTag(other.getTag());
		}
		for (Object item : other.items) {
			addItem((String) item);
		}
		return this;
	}
}
