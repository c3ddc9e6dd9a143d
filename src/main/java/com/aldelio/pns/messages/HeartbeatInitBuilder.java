package com.aldelio.pns.messages;

public final class HeartbeatInitBuilder extends com.a.a.l {

	private HeartbeatInitMessage heartbeatInit;

	static HeartbeatInitBuilder newBuilder() {
		HeartbeatInitBuilder builder = new HeartbeatInitBuilder();
		builder.heartbeatInit = new HeartbeatInitMessage();
		return builder;
	}

	private HeartbeatInitBuilder() {
	}

	@Override
	public final com.a.a.a a_4() {
		return buildPartial();
	}

	@Override
	public final com.a.a.l b_3() {
		return buildPartial();
	}

	private HeartbeatInitBuilder buildPartial() {
		HeartbeatInitBuilder resultBuilder = newBuilder();
		HeartbeatInitMessage cResult = this.heartbeatInit;
		if (cResult != HeartbeatInitMessage.getDefaultInstance()) {
			if (cResult.hasStatus()) {
				resultBuilder.setStatus(cResult.getStatus());
			}
			if (cResult.hasCode()) {
				resultBuilder.setCode(cResult.getCode());
			}
			if (cResult.hasDetail()) {
				resultBuilder.setDetail(cResult.getDetail());
			}
		}
		return resultBuilder;
	}

	@Override
	public final com.a.a.a a(com.a.a.k iStream) {
		while (true) {
			// 8 is field 1 and 16 field 2 as varints, 26 field 3 length-delimited. A tag of 0 ends parsing.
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
				// An unknown status number is dropped and leaves status unset.
				HeartbeatStatus status = HeartbeatStatus.forNumber(iStream.d());
				if (status != null) {
					setStatus(status);
				}
				break;
			}
			case 16: {
				setCode(iStream.d());
				break;
			}
			case 26: {
				setDetail(iStream.c());
				break;
			}
			}
		}
	}

	public final HeartbeatInitBuilder setStatus(HeartbeatStatus value) {
		if (value == null) {
			throw new NullPointerException();
		}
		heartbeatInit.hasStatus = true;
		heartbeatInit.status = value;
		return this;
	}

	public final HeartbeatInitBuilder setCode(int value) {
		heartbeatInit.hasCode = true;
		heartbeatInit.code = value;
		return this;
	}

	public final HeartbeatInitBuilder setDetail(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		heartbeatInit.hasDetail = true;
		heartbeatInit.detail = value;
		return this;
	}

	@Override
	public final Object clone() {
		return buildPartial();
	}

	@Override
	public final HeartbeatInitMessage c() {
		if (heartbeatInit != null && !heartbeatInit.isInitialized()) {
			throw new com.a.a.g();
		}
		if (heartbeatInit == null) {
			throw new IllegalStateException("build() has already been called on this Builder.");
		}
		HeartbeatInitMessage result = heartbeatInit;
		heartbeatInit = null;
		return result;
	}

}
