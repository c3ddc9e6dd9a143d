/*
 * Holds a delivered message as protobuf fields 1 to 7: required id, sender and topic strings,
 * required payload bytes, a required int64 timestamp, an optional tag string and a repeated string
 * list, items. writeTo emits the set fields in field-number order, then one field 7 entry per
 * item. getSerializedSize counts the same bytes and caches the total. isInitialized needs fields 1
 * to 5, while tag and items are optional; newBuilder and toBuilder hand out a
 * MessagePayloadBuilder.
 */
package com.aldelio.pns.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class MessagePayload extends GeneratedMessageLite {
	
	// required string id = 1;
	boolean hasId;
	String id = "";
	
	// required string sender = 2;
	boolean hasSender;
	String sender = "";
	
	// required string topic = 3;
	boolean hasTopic;
	String topic = "";
	
	// required bytes payload
	boolean hasPayload;
	ByteString payload = ByteString.EMPTY;
	
	// required long timestamp
	boolean hasTimestamp;
	long timestamp = 0L;
	
	/**
	 * Optional field 6; writeTo and getSerializedSize skip it unless hasTag is set.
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
	public final void writeTo(CodedOutputStream output) throws IOException {
		// Caches the total size before writing; the value itself is unused here.
		getSerializedSize();
		if (hasId) {
			output.writeString(1, id);
		}
		if (hasSender) {
			output.writeString(2, sender);
		}
		if (hasTopic) {
			output.writeString(3, topic);
		}
		if (hasPayload) {
			output.writeBytes(4, payload);
		}
		if (hasTimestamp) {
			
			// int64 is written as a varint, so for example 0 takes 1 byte and a negative timestamp
			// takes 10.
			output.writeInt64(5, timestamp);
		}
		if (hasTag) {
			output.writeString(6, tag);
		}
		// Each item becomes its own field 7 entry in list order; an empty list writes nothing.
		if (!items.isEmpty()) {
			for (Iterator localIterator = items.iterator(); localIterator
					.hasNext();) {
				String item = (String) localIterator.next();
				output.writeString(7, item);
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

	public final ByteString getPayload() {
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
	public final int getSerializedSize() {
		int size = memoizedSize;
		if (size != -1) {
			return size;
		}

		size = 0;
		if (hasId) {
			size += CodedOutputStream.computeStringSize(1, id);
		}
		if (hasSender) {
			size += CodedOutputStream.computeStringSize(2, sender);
		}
		if (hasTopic) {
			size += CodedOutputStream.computeStringSize(3, topic);
		}
		if (hasPayload) {
			size += CodedOutputStream.computeBytesSize(4, payload);
		}
		if (hasTimestamp) {
			size += CodedOutputStream.computeInt64Size(5, timestamp);
		}
		if (hasTag) {
			size += CodedOutputStream.computeStringSize(6, tag);
		}
		// Items are first counted without tags, and then one tag byte each is added below.
		int dataSize = 0;

		for (Iterator localIterator = items.iterator(); localIterator
				.hasNext();) {
			String element = (String) localIterator.next();
			dataSize += CodedOutputStream.computeStringSizeNoTag(element);
		}
		size += dataSize;
		// Field 7 with wire type 2 has tag 58, which fits in one varint byte, hence 1 byte per
		// item. Example: items "a" and "bc" give 2 + 3 data bytes plus 2 tag bytes, so 7.
		size += 1 * items.size();

		// Nothing resets the cache, so the stored size reflects the fields as they were at the
		// first call.
		memoizedSize = size;
		return size;
	}

	@Override
	public final MessagePayloadBuilder newBuilderForType() {
		return newBuilder();
	}

	@Override
	public final MessagePayload getDefaultInstanceForType() {
		return defaultInstance;
	}

	@Override
	public final MessagePayloadBuilder toBuilder() {
		return newBuilder().mergeFrom(this);
	}
}
