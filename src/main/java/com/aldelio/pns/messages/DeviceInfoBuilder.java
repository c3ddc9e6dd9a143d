/*
 * Builds DeviceInfoMessage instances, either through setModel or by parsing protobuf wire data,
 * for the protobuf-lite runtime. The builder owns one mutable message until build or buildPartial
 * hands it over and nulls the field. After that the builder is spent, and clear or a second build
 * throws IllegalStateException. build also rejects a message without model, its one required
 * field.
 */
package com.aldelio.pns.messages;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

/**
 * The builder of the DEVICE_REGISTER message (DeviceInfoMessage).
 */
public final class DeviceInfoBuilder
		extends GeneratedMessageLite.Builder<DeviceInfoMessage, DeviceInfoBuilder> {

	/**
	 * The message under construction. It is null once handed out by buildPartial.
	 */
	private DeviceInfoMessage deviceInfo;

	static DeviceInfoBuilder newBuilder() {
		DeviceInfoBuilder builder = new DeviceInfoBuilder();
		builder.deviceInfo = new DeviceInfoMessage();
		return builder;
	}

	private DeviceInfoBuilder() {
	}

	@Override
	public final DeviceInfoBuilder clone() {
		DeviceInfoBuilder resultBuilder = newBuilder();
		DeviceInfoMessage cResult = this.deviceInfo;
		if (cResult != DeviceInfoMessage.getDefaultInstance()) {
			// Only a model marked as set is copied, so the clone's hasModel matches this
			// builder's.
			if (cResult.hasModel()) {
				resultBuilder.setModel(cResult.getModel());
			}
		}
		return resultBuilder;
	}

	@Override
	public final DeviceInfoBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws IOException {
		while (true) {
			int tag = input.readTag();
			// Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the length-delimited model string.
			// Tag 0 marks the end of input.
			switch (tag) {
			case 0:
				return this;
			default: {
				// Unknown fields are skipped and dropped. skipField returns false on an end-group
				// tag, which also ends parsing.
				if (!input.skipField(tag)) {
					return this;
				}
				break;
			}
			case 10: {
				setModel(input.readString());
				break;
			}
			}
		}
	}

	public final DeviceInfoBuilder setModel(String value) {
		// Null is rejected before hasModel is set, so a set flag always comes with a real string.
		if (value == null) {
			throw new NullPointerException();
		}
		deviceInfo.hasModel = true;
		deviceInfo.model = value;
		return this;
	}

	@Override
	public final DeviceInfoMessage build() {
		// A builder without model fails here. buildPartial alone returns the message unchecked.
		if (deviceInfo != null && !deviceInfo.isInitialized()) {
			throw new UninitializedMessageException(deviceInfo);
		}
		return buildPartial();
	}

	@Override
	protected final DeviceInfoMessage internalGetResult() {
		return deviceInfo;
	}

	@Override
	public final DeviceInfoBuilder clear() {
		if (deviceInfo == null) {
			throw new IllegalStateException("Cannot call clear() after build().");
		}
		deviceInfo = new DeviceInfoMessage();
		return this;
	}

	@Override
	public final DeviceInfoMessage getDefaultInstanceForType() {
		return DeviceInfoMessage.getDefaultInstance();
	}

	@Override
	public final boolean isInitialized() {
		return deviceInfo.isInitialized();
	}

	@Override
	public final DeviceInfoMessage buildPartial() {
		if (deviceInfo == null) {
			throw new IllegalStateException("build() has already been called on this Builder.");
		}
		DeviceInfoMessage result = deviceInfo;
		// Nulling the field hands the message to the caller, so later setters cannot change a
		// built message.
		deviceInfo = null;
		return result;
	}

	@Override
	public final DeviceInfoBuilder mergeFrom(DeviceInfoMessage other) {
		// Only a set model is merged. An unset one in other leaves this builder's value in place.
		if (other.hasModel()) {
			setModel(other.getModel());
		}
		return this;
	}
}
