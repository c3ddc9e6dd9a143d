/*
 * Builds a ServiceBindMessage (appId as field 1, clientId as field 2) through setters, or by
 * parsing protobuf wire format with mergeFrom. Every setter writes straight into the one message
 * the builder owns. build checks that appId is set and then passes that instance out through
 * buildPartial, which nulls the field. Any later build, clear or setter call on the same builder
 * therefore throws. clone and mergeFrom(ServiceBindMessage) copy only the fields whose has-flag is
 * set, so a field never set stays unset in the copy as well.
 */
package com.aldelio.pns.messages;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

public final class ServiceBindBuilder
		extends GeneratedMessageLite.Builder<ServiceBindMessage, ServiceBindBuilder> {

	/**
	 * Null after build or buildPartial; clear, buildPartial and build rely on this to refuse
	 * reuse.
	 */
	private ServiceBindMessage bind;

	static ServiceBindBuilder newBuilder() {
		ServiceBindBuilder builder = new ServiceBindBuilder();
		builder.bind = new ServiceBindMessage();
		return builder;
	}

	private ServiceBindBuilder() {
	}

	@Override
	public final ServiceBindBuilder clone() {
		ServiceBindBuilder resultBuilder = newBuilder();
		ServiceBindMessage cResult = this.bind;
		// The shared default instance has no field set, so copying from it is skipped.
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
	public final ServiceBindBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws IOException {
		// Reads until tag 0, which marks the end of the input. A repeated field overwrites the
		// earlier value, so the last occurrence wins.
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			default: {
				// Unknown fields are dropped. A false result from skipField, seen on an end-group
				// tag, also ends this message.
				if (!input.skipField(tag)) {
					return this;
				}
				break;
			}
			// Tag 10 is (1 << 3) | 2, field 1 as a length-delimited string.
			case 10: {
				setAppId(input.readString());
				break;
			}
			// Tag 18 is (2 << 3) | 2, field 2 as a length-delimited string.
			case 18: {
				setClientId(input.readString());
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
	public final ServiceBindMessage build() {
		// Rejects a message with no appId. Once the builder is spent, bind is null, so this check
		// is skipped and buildPartial throws instead.
		if (bind != null && !bind.isInitialized()) {
			throw new UninitializedMessageException(bind);
		}
		return buildPartial();
	}

	@Override
	protected final ServiceBindMessage internalGetResult() {
		return bind;
	}

	@Override
	public final ServiceBindBuilder clear() {
		if (bind == null) {
			throw new IllegalStateException("Cannot call clear() after build().");
		}
		// A fresh message, so any instance already built keeps its fields.
		bind = new ServiceBindMessage();
		return this;
	}

	@Override
	public final ServiceBindMessage getDefaultInstanceForType() {
		return ServiceBindMessage.getDefaultInstance();
	}

	@Override
	public final boolean isInitialized() {
		return bind.isInitialized();
	}

	@Override
	public final ServiceBindMessage buildPartial() {
		if (bind == null) {
			throw new IllegalStateException("build() has already been called on this Builder.");
		}
		ServiceBindMessage result = bind;
		// The caller gets the builder's own instance. Nulling the field stops setters from
		// changing it afterwards, which keeps the message's cached size valid.
		bind = null;
		return result;
	}

	@Override
	public final ServiceBindBuilder mergeFrom(ServiceBindMessage other) {
		// The other message's unset fields leave this builder's values as they are.
		if (other.hasAppId()) {
			setAppId(other.getAppId());
		}
		if (other.hasClientId()) {
			setClientId(other.getClientId());
		}
		return this;
	}
}
