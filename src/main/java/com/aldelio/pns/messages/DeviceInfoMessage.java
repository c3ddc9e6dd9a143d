package com.aldelio.pns.messages;

import java.io.IOException;

/**
 * The DEVICE_REGISTER message: model, field 1.
 */
public final class DeviceInfoMessage extends com.a.a.m {
	// required string model = 1;
	boolean hasModel;
	String model = "";
	private int memoizedSize = -1;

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
		return DeviceInfoBuilder.newBuilder();
	}
}
