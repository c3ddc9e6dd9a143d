package com.aldelio.pns.messages;

public final class ServiceBindBuilder extends com.a.a.l {

	private ServiceBindMessage bind;

	static ServiceBindBuilder newBuilder() {
		ServiceBindBuilder builder = new ServiceBindBuilder();
		builder.bind = new ServiceBindMessage();
		return builder;
	}

	private ServiceBindBuilder() {
	}

	@Override
	public final com.a.a.a a_4() {
		return buildPartial();
	}

	@Override
	public final com.a.a.l b_3() {
		return buildPartial();
	}

	private ServiceBindBuilder buildPartial() {
		ServiceBindBuilder resultBuilder = newBuilder();
		ServiceBindMessage cResult = this.bind;
		if (cResult != ServiceBindMessage.getDefaultInstance()) {
			if (cResult.hasAppId()) {
				resultBuilder.setAppId(cResult.getAppId());
			}
			if (cResult.hasClientId()) {
				resultBuilder.setClientId(cResult.getClientId());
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
				setAppId(iStream.c());
				break;
			}
			case 18: {
				setClientId(iStream.c());
				break;
			}
			}
		}
	}

	public final ServiceBindBuilder setAppId(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		bind.hasAppId = true;
		bind.appId = value;
		return this;
	}

	public final ServiceBindBuilder setClientId(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		bind.hasClientId = true;
		bind.clientId = value;
		return this;
	}

	@Override
	public final Object clone() {
		return buildPartial();
	}

	@Override
	public final ServiceBindMessage c() {
		if (bind != null && !bind.isInitialized()) {
			throw new com.a.a.g();
		}
		if (bind == null) {
			throw new IllegalStateException("build() has already been called on this Builder.");
		}
		ServiceBindMessage result = bind;
		bind = null;
		return result;
	}

}
