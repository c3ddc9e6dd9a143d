package com.aldelio.pns.messages;

import java.io.IOException;

public final class ResponseMessage extends com.a.a.m {
	
	private static final ResponseMessage defaultInstance;
	
	static {
		defaultInstance = new ResponseMessage();
	}

	ResponseMessage() {
	}

	public static ResponseMessage getDefaultInstance() {
		return defaultInstance;
	}
	
	/**
	 * -1 means the size has not been computed yet. The first t() call caches it.
	 */
	private int memoizedSize = -1;

	boolean hasResult;
	String result = "";
	

	@Override
	public final void a(com.a.a.i oStream) throws IOException {
		t();
		if(hasResult) {
			 oStream.a(1, result);
		}
	}
	
	public final boolean hasResult() {
		return hasResult;
	}
	
	public final String getResult() {
		return result;
	}

	/**
	 * result, field 1, is the only field and is required.
	 */
	public final boolean isInitialized() {
		if(!hasResult)
			return false;
		return true;
	}
	
	@Override
	public final int t() {
		int size = memoizedSize;
		if(size != -1) {
			return size;
		}
		size = 0;
		if(hasResult) {
			size += com.a.a.i.b(1, result);
		}
		memoizedSize = size;
		return size;
	}

	@Override
	public final com.a.a.o v() {
		return ResponseBuilder.newBuilder();
	}

}
