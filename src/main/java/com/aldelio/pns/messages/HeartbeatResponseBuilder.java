package com.aldelio.pns.messages;

public final class HeartbeatResponseBuilder extends com.a.a.l {

	private HeartbeatResponseMessage response;

	static HeartbeatResponseBuilder newBuilder() {
		HeartbeatResponseBuilder builder = new HeartbeatResponseBuilder();
		builder.response = new HeartbeatResponseMessage();
		return builder;
	}

	private HeartbeatResponseBuilder() {
	}

	@Override
	public final com.a.a.a a_4() {
		return buildPartial();
	}

	@Override
	public final com.a.a.l b_3() {
		return buildPartial();
	}

	private HeartbeatResponseBuilder buildPartial() {
		HeartbeatResponseBuilder resultBuilder = newBuilder();
		HeartbeatResponseMessage cResult = this.response;
		if (cResult != HeartbeatResponseMessage.getDefaultInstance()) {
			if (cResult.hasCode()) {
				resultBuilder.setCode(cResult.getCode());
			}
		}
		return resultBuilder;
	}

	@Override
	public final com.a.a.a a(com.a.a.k iStream) {
		while (true) {
			// 8 is field 1 as a varint. A tag of 0 ends parsing.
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
			case 8: {
				setCode(iStream.d());
				break;
			}
			}
		}
	}

	public final HeartbeatResponseBuilder setCode(int value) {
		response.hasCode = true;
		response.code = value;
		return this;
	}

	@Override
	public final Object clone() {
		return buildPartial();
	}

	@Override
	public final HeartbeatResponseMessage c() {
		if (response != null && !response.isInitialized()) {
			throw new com.a.a.g();
		}
		if (response == null) {
			throw new IllegalStateException("build() has already been called on this Builder.");
		}
		HeartbeatResponseMessage result = response;
		response = null;
		return result;
	}

}
