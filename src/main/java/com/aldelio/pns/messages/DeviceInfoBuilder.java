package com.aldelio.pns.messages;

import java.io.IOException;

/**
 * The DEVICE_REGISTER message (a message despite its name): model, field 1.
 */
public final class DeviceInfoBuilder extends com.a.a.m {
	// required string model = 1;
	boolean hasModel;
	String model = "";
	private int memoizedSize = -1;

	private static final DeviceInfoBuilder defaultInstance;
	static {
		defaultInstance = new DeviceInfoBuilder();
	}

	DeviceInfoBuilder() {
	}

	public static DeviceInfoBuilder getDefaultInstance() {
		return defaultInstance;
	}

	public static DeviceInfoMessageBuilder newBuilder() {
		return DeviceInfoMessageBuilder.newBuilder();
	}

	@Override
	public final void a(com.a.a.i oStream) throws IOException {
		t();
		if (hasModel) {
			oStream.a(1, model);
		}
	}

	public final boolean hasModel() {
		return hasModel;
	}

	public final String getModel() {
		return model;
	}

	public final boolean isInitialized() {
		if (!hasModel)
			return false;
		return true;
	}

	@Override
	public final int t() {
		int size = memoizedSize;
		if (size != -1) {
			return size;
		}
		size = 0;
		if (hasModel) {
			size += com.a.a.i.b(1, model);
		}
		memoizedSize = size;
		return size;
	}

	@Override
	public final com.a.a.o v() {
		return DeviceInfoMessageBuilder.newBuilder();
	}
}
