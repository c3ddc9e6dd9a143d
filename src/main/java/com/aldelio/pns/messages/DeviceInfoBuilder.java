package com.aldelio.pns.messages;

/**
 * The builder of the DEVICE_REGISTER message (DeviceInfoMessage).
 */
public final class DeviceInfoBuilder extends com.a.a.l {

	private DeviceInfoMessage deviceInfo;

	static DeviceInfoBuilder newBuilder() {
		DeviceInfoBuilder builder = new DeviceInfoBuilder();
		builder.deviceInfo = new DeviceInfoMessage();
		return builder;
	}

	private DeviceInfoBuilder() {
	}

	@Override
	public final com.a.a.a a_4() {
		return buildPartial();
	}

	@Override
	public final com.a.a.l b_3() {
		return buildPartial();
	}

	private DeviceInfoBuilder buildPartial() {
		DeviceInfoBuilder resultBuilder = newBuilder();
		DeviceInfoMessage cResult = this.deviceInfo;
		if (cResult != DeviceInfoMessage.getDefaultInstance()) {
			if (cResult.hasModel()) {
				resultBuilder.setModel(cResult.getModel());
			}
		}
		return resultBuilder;
	}

	@Override
	public final com.a.a.a a(com.a.a.k iStream) {
		while (true) {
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
				setModel(iStream.c());
				break;
			}
			}
		}
	}

	public final DeviceInfoBuilder setModel(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		deviceInfo.hasModel = true;
		deviceInfo.model = value;
		return this;
	}

	@Override
	public final Object clone() {
		return buildPartial();
	}

	@Override
	public final DeviceInfoMessage c() {
		if (deviceInfo != null && !deviceInfo.isInitialized()) {
			throw new com.a.a.g();
		}
		if (deviceInfo == null) {
			throw new IllegalStateException("build() has already been called on this Builder.");
		}
		DeviceInfoMessage result = deviceInfo;
		deviceInfo = null;
		return result;
	}

}
