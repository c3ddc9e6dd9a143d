package com.aldelio.pns.messages;

/**
 * The builder of the HEARTBEAT message (HeartbeatMessage).
 */
public final class HeartbeatBuilder extends com.a.a.l {

	private HeartbeatMessage heartbeat;

	static HeartbeatBuilder newBuilder() {
		HeartbeatBuilder builder = new HeartbeatBuilder();
		builder.heartbeat = new HeartbeatMessage();
		return builder;
	}

	private HeartbeatBuilder() {
	}

	@Override
	public final com.a.a.a a_4() {
		return newBuilder();
	}

	@Override
	public final com.a.a.l b_3() {
		return newBuilder();
	}

	@Override
	public final com.a.a.a a(com.a.a.k iStream) {
		while (true) {
			// No field is known: every tag is skipped until 0 ends parsing.
			int tag = iStream.a();
			if (tag == 0 || !iStream.b(tag)) {
				return this;
			}
		}
	}

	@Override
	public final Object clone() {
		return newBuilder();
	}

	@Override
	public final HeartbeatMessage c() {
		if (heartbeat == null) {
			throw new IllegalStateException("build() has already been called on this Builder.");
		}
		HeartbeatMessage result = heartbeat;
		heartbeat = null;
		return result;
	}

}
