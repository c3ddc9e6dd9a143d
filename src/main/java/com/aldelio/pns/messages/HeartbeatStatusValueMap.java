/*
 * Adapts HeartbeatStatus.forNumber to protobuf-lite's enum lookup interface, returning null for
 * numbers with no constant.
 */
package com.aldelio.pns.messages;

import com.google.protobuf.Internal;

/**
 * The value map of HeartbeatStatus.
 */
final class HeartbeatStatusValueMap implements Internal.EnumLiteMap<HeartbeatStatus> {
	public HeartbeatStatus findValueByNumber(int number) {
		return HeartbeatStatus.forNumber(number);
	}
}
