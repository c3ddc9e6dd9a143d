package com.aldelio.pns.messages;

import java.io.IOException;

/**
 * Body of SERVICE_BIND, SERVICE_UNBIND and SERVICE_BIND_UPDATE: appId (1, required), clientId (2).
 */
public final class ServiceBindMessage extends com.a.a.m {
	// required string appId = 1;
	boolean hasAppId;
	String appId = "";
	// optional string clientId = 2;
	boolean hasClientId;
	String clientId = "";
	private int memoizedSize = -1;

	private static final ServiceBindMessage defaultInstance;
	static {
		defaultInstance = new ServiceBindMessage();
	}

	ServiceBindMessage() {
	}

	public static ServiceBindMessage getDefaultInstance() {
		return defaultInstance;
	}

	public static ServiceBindBuilder newBuilder() {
		return ServiceBindBuilder.newBuilder();
	}

	@Override
	public final void a(com.a.a.i oStream) throws IOException {
		t();
		if (hasAppId) {
			oStream.a(1, appId);
		}
		if (hasClientId) {
			oStream.a(2, clientId);
		}
	}

	public final boolean hasAppId() {
		return hasAppId;
	}

	public final String getAppId() {
		return appId;
	}

	public final boolean hasClientId() {
		return hasClientId;
	}

	public final String getClientId() {
		return clientId;
	}

	public final boolean isInitialized() {
		if (!hasAppId)
			return false;
		return true;
	}

	@Override
	public final int t() {
		int size = memoizedSize;
		if (size != -1) {
			return size;
		}
		size = 0;
		if (hasAppId) {
			size += com.a.a.i.b(1, appId);
		}
		if (hasClientId) {
			size += com.a.a.i.b(2, clientId);
		}
		memoizedSize = size;
		return size;
	}

	@Override
	public final com.a.a.o v() {
		return ServiceBindBuilder.newBuilder();
	}
}
