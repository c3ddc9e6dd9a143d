package com.aldelio.pns.messages;

/**
 * The builder of ResponseMessage.
 */
public final class ResponseBuilder extends com.a.a.l {

	private ResponseMessage response;

	public static ResponseBuilder newBuilder() {
		ResponseBuilder builder = new ResponseBuilder();
		builder.response = new ResponseMessage();
		return builder;
	}

	private ResponseBuilder() {
	}

	@Override
	public final com.a.a.a a_4() {
		return buildPartial();
	}

	@Override
	public final com.a.a.l b_3() {
		return buildPartial();
	}

	private ResponseBuilder buildPartial() {
		ResponseBuilder resultBuilder = newBuilder();
		ResponseMessage cResult = this.response;
		if (cResult != ResponseMessage.getDefaultInstance()) {
			if (cResult.hasResult()) {
				resultBuilder.setResult(cResult.getResult());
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
				setResult(iStream.c());
				break;
			}
			}
		}
	}

	public final ResponseBuilder setResult(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		response.hasResult = true;
		response.result = value;
		return this;
	}

	@Override
	public final Object clone() {
		return buildPartial();
	}

	@Override
	public final ResponseMessage c() {
		if (response != null && !response.isInitialized()) {
			throw new com.a.a.g();
		}
		if (response == null) {
			throw new IllegalStateException("build() has already been called on this Builder.");
		}
		ResponseMessage result = response;
		response = null;
		return result;
	}

}
