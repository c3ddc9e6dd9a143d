/*
 * Protobuf-lite message with one required string, model, written as field 1. Builders in this
 * package fill its package-private fields directly. The serialized size is computed once and
 * cached, so fields must not change after the size has been read.
 */
package com.aldelio.pns.messages;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;

/**
 * The DEVICE_REGISTER message: model, field 1.
 */
public final class DeviceInfoMessage extends GeneratedMessageLite {
	// required string model = 1;
	boolean hasModel;
	String model = "";
	/**
	 * -1 marks a size not yet computed. Any other value is returned as is.
	 */
	private int memoizedSize = -1;

	/**
	 * Has no model set, so isInitialized is false for it.
	 */
	private static final DeviceInfoMessage defaultInstance;
	static {
		defaultInstance = new DeviceInfoMessage();
	}

	DeviceInfoMessage() {
	}

	public static DeviceInfoMessage getDefaultInstance() {
		return defaultInstance;
	}

	public static DeviceInfoBuilder newBuilder() {
		return DeviceInfoBuilder.newBuilder();
	}

	@Override
	public final void writeTo(CodedOutputStream output) throws IOException {
		// The call fills the size cache before any bytes are written.
		getSerializedSize();
		if (hasModel) {
			output.writeString(1, model);
		}
	}

	public final boolean hasModel() {
		return hasModel;
	}

	public final String getModel() {
		return model;
	}

	/**
	 * build in DeviceInfoBuilder relies on this check to refuse a message without model.
	 */
	public final boolean isInitialized() {
		if (!hasModel)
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
		if (hasModel) {
			// Model "ab" takes 4 bytes: 1 for the tag, 1 for the length, and 2 for the characters.
			size += CodedOutputStream.computeStringSize(1, model);
		}
		memoizedSize = size;
		return size;
	}

	@Override
	public final DeviceInfoBuilder newBuilderForType() {
		return DeviceInfoBuilder.newBuilder();
	}

	@Override
	public final DeviceInfoMessage getDefaultInstanceForType() {
		return defaultInstance;
	}

	@Override
	public final DeviceInfoBuilder toBuilder() {
		return newBuilder().mergeFrom(this);
	}
}
