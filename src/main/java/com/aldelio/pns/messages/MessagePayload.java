package com.aldelio.pns.messages;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class MessagePayload extends com.a.a.m {
	
	// required string id = 1;
	boolean hasId;
	/**
	 * Presence comes from the has-flags, not the values, so a set empty string or zero timestamp
	 * still counts as present.
	 */
	String id = "";
	
	// required string sender = 2;
	boolean hasSender;
	String sender = "";
	
	// required string topic = 3;
	boolean hasTopic;
	String topic = "";
	
	// required bytes payload
	boolean hasPayload;
	com.a.a.e payload = com.a.a.e.a;
	
	// required long timestamp
	boolean hasTimestamp;
	long timestamp = 0L;
	
	/**
	 * Field 6 is optional, and isInitialized does not check it.
	 */
	boolean hasTag;
	String tag = "";
	
	// repeated string items = 7;
	List items = Collections.emptyList();

	private int memoizedSize = -1;

	private static final MessagePayload defaultInstance;
	static {
		defaultInstance = new MessagePayload();
	}

	MessagePayload() {
	}

	public static MessagePayload getDefaultInstance() {
		return defaultInstance;
	}

	public static MessagePayloadBuilder newBuilder() {
		return MessagePayloadBuilder.newBuilder();
	}

	@Override
	public final void a(com.a.a.i oStream) throws IOException {
		t();
		// Fields are written in field-number order: 1, 2, 3, payload, timestamp, 6, then each item
		// as its own field 7.
		if (hasId) {
			oStream.a(1, id);
		}
		if (hasSender) {
			oStream.a(2, sender);
		}
		if (hasTopic) {
			oStream.a(3, topic);
		}
		if (hasPayload) {
			oStream.a(payload);
		}
		if (hasTimestamp) {
			
			oStream.a(timestamp);
		}
		if (hasTag) {
			oStream.a(6, tag);
		}
		// An empty items list writes nothing and adds nothing to the size.
		if (!items.isEmpty()) {
			for (Iterator localIterator = items.iterator(); localIterator
					.hasNext();) {
				String item = (String) localIterator.next();
				oStream.a(7, item);
			}
		}
	}

	public final boolean hasId() {
		return hasId;
	}
	
	public final String getId() {
		return id;
	}

	
	public final boolean hasSender() {
		return hasSender;
	}

	public final String getSender() {
		return sender;
	}

	public final boolean hasTopic() {
		return hasTopic;
	}

	public final String getTopic() {
		return topic;
	}

	public final boolean hasPayload() {
		return hasPayload;
	}

	public final com.a.a.e getPayload() {
		return payload;
	}

	public final boolean hasTimestamp() {
		return hasTimestamp;
	}

	public final long getTimestamp() {
		return timestamp;
	}
	
	public final boolean hasTag() {
		return hasTag;
	}
	
	public final String getTag() {
		return tag;
	}

	/**
	 * Id, sender, topic, payload and timestamp are required. Tag and items are not.
	 */
	public final boolean isInitialized() {
		if (!hasId)
			return false;
		
		if (!hasSender)
			return false;
		
		if (!hasTopic)
			return false;

		if (!hasPayload)
			return false;

		if (!hasTimestamp)
			return false;

		return true;
	}

	@Override
	public final int t() {
		// The size is cached after the first call, so fields changed afterwards are not counted.
		int size = memoizedSize;
		if (size != -1) {
			return size;
		}

		size = 0;
		if (hasId) {
			size += com.a.a.i.b(1, id);
		}
		if (hasSender) {
			size += com.a.a.i.b(2, sender);
		}
		if (hasTopic) {
			size += com.a.a.i.b(3, topic);
		}
		if (hasPayload) {
			size += com.a.a.i.b(payload);
		}
		if (hasTimestamp) {
			size += com.a.a.i.b(timestamp);
		}
		if (hasTag) {
			size += com.a.a.i.b(6, tag);
		}
		int dataSize = 0;

		for (Iterator localIterator = items.iterator(); localIterator
				.hasNext();) {
			String element = (String) localIterator.next();
			dataSize += com.a.a.i.a(element);
		}
		size += dataSize;
		// Each item adds one key byte for field 7 (7 << 3 | 2 = 58, under 128). Three items add 3
		// bytes on top of their string sizes.
		size += 1 * items.size();

		memoizedSize = size;
		return size;
	}

	@Override
	public final com.a.a.o v() {
		return newBuilder();
	}
}
