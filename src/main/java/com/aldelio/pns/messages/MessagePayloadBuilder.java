package com.aldelio.pns.messages;

import java.util.ArrayList;

/**
 * The builder of MessagePayload.
 */
public final class MessagePayloadBuilder extends com.a.a.l {

	private MessagePayload message;

	static MessagePayloadBuilder newBuilder() {
		MessagePayloadBuilder builder = new MessagePayloadBuilder();
		builder.message = new MessagePayload();
		return builder;
	}

	private MessagePayloadBuilder() {
	}

	@Override
	public final com.a.a.a a_4() {
		return buildPartial();
	}

	@Override
	public final com.a.a.l b_3() {
		return buildPartial();
	}

	private MessagePayloadBuilder buildPartial() {
		MessagePayloadBuilder resultBuilder = newBuilder();
		MessagePayload cResult = this.message;
		if (cResult != MessagePayload.getDefaultInstance()) {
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
			for (Object item : cResult.items) {
				resultBuilder.addItem((String) item);
			}
		}
		return resultBuilder;
	}

	@Override
	public final com.a.a.a a(com.a.a.k iStream) {
		while (true) {
			// Tags are field << 3 | wire type: 10, 18, 26, 34, 50, 58 length-delimited, 40 a varint.
			int tag = iStream.a();
			switch (tag) {
			case 0:
				return this;
			default: {
				if (!iStream.b(tag)) {
					return this;
				}
				break;
			}
			case 10: {
				setId(iStream.c());
				break;
			}
			case 18: {
				setSender(iStream.c());
				break;
			}
			case 26: {
				setTopic(iStream.c());
				break;
			}
			case 34: {
				setPayload(iStream.f());
				break;
			}
			case 40: {
				setTimestamp(iStream.e());
				break;
			}
			case 50: {
				setTag(iStream.c());
				break;
			}
			case 58: {
				addItem(iStream.c());
				break;
			}
			}
		}
	}

	public final MessagePayloadBuilder setId(String value) {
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

	public final MessagePayloadBuilder setPayload(com.a.a.e value) {
		if (value == null) {
			throw new NullPointerException();
		}
		message.hasPayload = true;
		message.payload = value;
		return this;
	}

	public final MessagePayloadBuilder setTimestamp(long value) {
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
			message.items = new ArrayList();
		}
		message.items.add(value);
		return this;
	}

	@Override
	public final Object clone() {
		return buildPartial();
	}

	@Override
	public final MessagePayload c() {
		if (message != null && !message.isInitialized()) {
			throw new com.a.a.g();
		}
		if (message == null) {
			throw new IllegalStateException("build() has already been called on this Builder.");
		}
		MessagePayload result = message;
		message = null;
		return result;
	}

}
