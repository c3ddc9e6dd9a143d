package com.aldelio.pns.messages;

public final class CredentialBuilder extends com.a.a.l {

	private Credential credential;

	/**
	 * Every builder starts with its own new Credential. It never starts with the shared default
	 * instance.
	 */
	static CredentialBuilder newBuilder() {
		CredentialBuilder ServerIdentityBuilder = new CredentialBuilder();
		ServerIdentityBuilder.credential = new Credential();
		return ServerIdentityBuilder;
	}

	private CredentialBuilder() {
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
	private CredentialBuilder buildPartial() {
		CredentialBuilder resultBuilder = newBuilder();
		Credential cResult = this.credential;
		if (cResult != Credential.getDefaultInstance()) {
			// Only fields whose has-flag is set are copied. An unset field keeps its default value
			// and flag.
			if (cResult.hasUsername()) {
				resultBuilder.setUsername(cResult.getUsername());
			}
			if (cResult.hasPassword()) {
				resultBuilder.setPassword(cResult.getPassword());
			}
		}
		return resultBuilder;
	}

	@Override
	public final com.a.a.a a(com.a.a.k iStream) {
		while (true) {
			// 10 is field 1 and 18 is field 2, each a length-delimited value (field << 3 | 2). A
			// tag of 0 ends parsing.
			int tag = iStream.a();
			switch (tag) {
			case 0:
				return this;
			default: {
				// Any other tag goes to iStream.b. A false result stops parsing and keeps the
				// fields read so far.
				if (!iStream.b(tag)) {
					return this;
				}
				break;
			}
			case 10: {
				// A repeated field overwrites the earlier value.
				setUsername(iStream.c());
				break;
			}
			case 18: {
				setPassword(iStream.c());
				break;
			}
			}
		}
	}

	public final CredentialBuilder setUsername(String value) {
		// Null is rejected, so a set has-flag always comes with a non-null value.
		if (value == null) {
			throw new NullPointerException();
		}
		credential.hasUsername = true;
		credential.username = value;
		return this;
	}

	public final CredentialBuilder setPassword(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		credential.hasPassword = true;
		credential.password = value;
		return this;
	}

	@Override
	public final Object clone() {
		return buildPartial();
	}

	@Override
	public final Credential c() {
		// A missing username throws while the builder still holds the message. After a successful
		// call the builder is emptied, and a second call throws IllegalStateException.
		if (credential != null && !credential.isInitialized()) {
			throw new com.a.a.g();
		}
		if (credential == null) {
			throw new IllegalStateException("build() has already been called on this Builder.");
		}
		Credential result = credential;
		credential = null;
		return result;
	}
}
