/*
 * Holds a credential with a required username (field 1) and an optional password (field 2) and
 * writes them as protobuf strings. CredentialBuilder fills the package-private fields in place.
 * Each field is written or counted only when its flag is set, and isInitialized needs only the
 * username.
 */
package com.aldelio.pns.messages;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;

public final class Credential extends GeneratedMessageLite {
	// required string username = 1;
	boolean hasUsername;
	String username = "";
	// optional string password = 2;
	boolean hasPassword;
	String password = "";
	/**
	 * -1 means the size has not been computed yet. Once set, getSerializedSize() returns it without
	 * rechecking the fields.
	 */
	private int memoizedSize = -1;

	private static final Credential defaultInstance;
	static {
		defaultInstance = new Credential();
	}

	Credential() {
	}

	public static Credential getDefaultInstance() {
		return defaultInstance;
	}

	public static CredentialBuilder newBuilder() {
		return CredentialBuilder.newBuilder();
	}
	
	@Override
	public final void writeTo(CodedOutputStream output) throws IOException {
		// Fills the memoized size before writing; the result is discarded.
		getSerializedSize();
		if (hasUsername) {
			output.writeString(1, username);
		}
		if (hasPassword) {
			output.writeString(2, password);
		}
	}

	public final boolean hasUsername() {
		return hasUsername;
	}

	public final String getUsername() {
		return username;
	}

	public final boolean hasPassword() {
		return hasPassword;
	}

	public final String getPassword() {
		return password;
	}

	public final boolean isInitialized() {
		// The password is optional, so a credential with a username and no password still counts
		// as initialized.
		if (!hasUsername)
			return false;
		return true;
	}

	@Override
	public final int getSerializedSize() {
		int size = memoizedSize;
		if (size != -1) {
			return size;
		}

		size = 0;
		if (hasUsername) {
			size += CodedOutputStream.computeStringSize(1, username);
		}
		if (hasPassword) {
			// Example: username "bob" takes 5 bytes, and password "pw" takes 4 (tag, length, 2
			// chars), so the total is 9.
			size += CodedOutputStream.computeStringSize(2, password);
		}
		memoizedSize = size;
		return size;
	}

	@Override
	public final CredentialBuilder newBuilderForType() {
		return newBuilder();
	}

	@Override
	public final Credential getDefaultInstanceForType() {
		return defaultInstance;
	}

	@Override
	public final CredentialBuilder toBuilder() {
		// toBuilder copies each set field into a new builder; unset fields stay at their defaults
		// there.
		return newBuilder().mergeFrom(this);
	}
}
