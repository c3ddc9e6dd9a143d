/*
 * Holds a response with one required string, result, as protobuf field 1, and serialises it.
 * newBuilderForType and toBuilder give a ResponseBuilder. isInitialized is true only once
 * hasResult is set, and the size is computed once and then cached.
 */
package com.aldelio.pns.messages;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;

public final class ResponseMessage extends GeneratedMessageLite {
	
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
	 * -1 means the size has not been computed yet. The first getSerializedSize() call caches it.
	 */
	private int memoizedSize = -1;

	/**
	 * Presence flag for result; writeTo, getSerializedSize and isInitialized all read it rather
	 * than checking the string.
	 */
	boolean hasResult;
	String result = "";
	

	@Override
	public final void writeTo(CodedOutputStream output) throws IOException {
		// Fills the size cache before writing; the returned size is not used.
		getSerializedSize();
		if(hasResult) {
			 output.writeString(1, result);
		}
	}
	
	public final boolean hasResult() {
		return hasResult;
	}
	
	public final String getResult() {
		return result;
	}

	public final boolean isInitialized() {
		if(!hasResult)
			return false;
		return true;
	}
	
	@Override
	public final int getSerializedSize() {
		int size = memoizedSize;
		if(size != -1) {
			return size;
		}
		size = 0;
		if(hasResult) {
			// Example: result "ok" gives 1 tag byte, 1 length byte and 2 data bytes, so 4.
			size += CodedOutputStream.computeStringSize(1, result);
		}
		memoizedSize = size;
		return size;
	}

	@Override
	public final ResponseBuilder newBuilderForType() {
		return ResponseBuilder.newBuilder();
	}

	@Override
	public final ResponseMessage getDefaultInstanceForType() {
		return defaultInstance;
	}

	@Override
	public final ResponseBuilder toBuilder() {
		// Copies the set result into a fresh builder through mergeFrom.
		return ResponseBuilder.newBuilder().mergeFrom(this);
	}
}
