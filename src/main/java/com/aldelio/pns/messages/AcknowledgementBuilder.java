package com.aldelio.pns.messages;

public final class AcknowledgementBuilder extends com.a.a.l {

	private AcknowledgementMessage acknowledgement;

	/**
	 * Each builder gets its own new AcknowledgementMessage, not the shared default instance.
	 */
	static AcknowledgementBuilder newBuilder() {
		AcknowledgementBuilder ServerIdentityBuilder = new AcknowledgementBuilder();
		ServerIdentityBuilder.acknowledgement = new AcknowledgementMessage();
		return ServerIdentityBuilder;
	}

	private AcknowledgementBuilder() {
	}

	@Override
	public final com.a.a.a a_4() {
		return buildPartial();
	}

	@Override
	public final com.a.a.l b_3() {
		return buildPartial();
	}

	// Copies the fields set on this builder into a new builder.
	private AcknowledgementBuilder buildPartial() {
		AcknowledgementBuilder resultBuilder = newBuilder();
		AcknowledgementMessage cResult = this.acknowledgement;
		if (cResult != AcknowledgementMessage.getDefaultInstance()) {
			if (cResult.hasMessageId()) {
				resultBuilder.setMessageId(cResult.getMessageId());
			}
		}
		return resultBuilder;
	}

	@Override
	public final com.a.a.a a(com.a.a.k iStream) {
		while (true) {
			// 10 is field 1 as a length-delimited value (1 << 3 | 2). A tag of 0 ends parsing.
			int tag = iStream.a();
			switch (tag) {
			case 0:
				return this;
			default: {
				// Other tags go to iStream.b. A false result stops parsing and keeps the fields
				// read so far.
				if (!iStream.b(tag)) {
					return this;
				}
				break;
			}
			case 10: {
				// A repeated field 1 overwrites the earlier id.
				setMessageId(iStream.c());
				break;
			}
			}
		}
	}

	public final AcknowledgementBuilder setMessageId(String value) {
		// Null is rejected, so hasMessageId being true always means a non-null id.
		if (value == null) {
			throw new NullPointerException();
		}
		acknowledgement.hasMessageId = true;
		acknowledgement.messageId = value;
		return this;
	}

	@Override
	public final Object clone() {
		return buildPartial();
	}

	@Override
	public final AcknowledgementMessage c() {
		// A missing messageId throws while the builder still holds the message. After a successful
		// call the builder is emptied, and a second call throws IllegalStateException.
		if (acknowledgement != null && !acknowledgement.isInitialized()) {
			throw new com.a.a.g();
		}
		if (acknowledgement == null) {
			throw new IllegalStateException("build() has already been called on this Builder.");
		}
		AcknowledgementMessage result = acknowledgement;
		acknowledgement = null;
		return result;
	}

}
