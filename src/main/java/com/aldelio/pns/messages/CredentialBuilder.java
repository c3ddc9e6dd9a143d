/*
 * Builds a Credential from setters, from another Credential or from protobuf wire bytes, and owns
 * one mutable Credential that it fills in place. buildPartial returns that instance and drops the
 * builder's reference, after which clear and build both throw IllegalStateException. build refuses
 * a credential whose username was never set by throwing UninitializedMessageException.
 */
package com.aldelio.pns.messages;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

public final class CredentialBuilder
		extends GeneratedMessageLite.Builder<Credential, CredentialBuilder> {

	private Credential credential;

	/**
	 * Gives each builder a new Credential, so building never changes the shared default instance.
	 */
	static CredentialBuilder newBuilder() {
		CredentialBuilder builder = new CredentialBuilder();
		builder.credential = new Credential();
		return builder;
	}

	private CredentialBuilder() {
	}

	// Copies the fields set on this builder into a new builder.
	@Override
	public final CredentialBuilder clone() {
		// The copy gets its own Credential holding only the fields whose flags are set, so later
		// changes to either builder don't affect the other.
		CredentialBuilder resultBuilder = newBuilder();
		Credential cResult = this.credential;
		if (cResult != Credential.getDefaultInstance()) {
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
	public final CredentialBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws IOException {
		while (true) {
			// A zero tag means end of input and returns the builder with the fields read so far.
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			default: {
				// Any other tag goes to input.skipField. A false result stops parsing and keeps the
				// fields read so far.
				if (!input.skipField(tag)) {
					return this;
				}
				break;
			}
			// Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the username string.
			case 10: {
				setUsername(input.readString());
				break;
			}
			// Tag 18 is field 2 with wire type 2 (2 << 3 | 2), the password string.
			case 18: {
				setPassword(input.readString());
				break;
			}
			}
		}
	}

	public final CredentialBuilder setUsername(String value) {
		// A null value throws before any field changes, so the flag and the value stay consistent.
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
	public final Credential build() {
		if (credential != null && !credential.isInitialized()) {
			throw new UninitializedMessageException(credential);
		}
		return buildPartial();
	}

	@Override
	protected final Credential internalGetResult() {
		return credential;
	}

	@Override
	public final CredentialBuilder clear() {
		if (credential == null) {
			throw new IllegalStateException("Cannot call clear() after build().");
		}
		// Discards every set field by starting over with a new Credential.
		credential = new Credential();
		return this;
	}

	@Override
	public final Credential getDefaultInstanceForType() {
		return Credential.getDefaultInstance();
	}

	@Override
	public final boolean isInitialized() {
		return credential.isInitialized();
	}

	@Override
	public final Credential buildPartial() {
		if (credential == null) {
			throw new IllegalStateException("build() has already been called on this Builder.");
		}
		Credential result = credential;
		credential = null;
		return result;
	}

	@Override
	public final CredentialBuilder mergeFrom(Credential other) {
		// Fields unset on other are skipped, so they don't erase values already in this builder;
		// set ones overwrite.
		if (other.hasUsername()) {
			setUsername(other.getUsername());
		}
		if (other.hasPassword()) {
			setPassword(other.getPassword());
		}
		return this;
	}
}
