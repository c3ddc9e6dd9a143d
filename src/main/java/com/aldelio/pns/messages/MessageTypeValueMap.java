/*
 * Lets protobuf code turn a wire number into a MessageType through forNumber, so an unknown number
 * gives null.
 */
package com.aldelio.pns.messages;

import com.google.protobuf.Internal;

/**
 * The value map of MessageType.
 */
final class MessageTypeValueMap implements Internal.EnumLiteMap<MessageType> {
	public MessageType findValueByNumber(int number) {
		return MessageType.forNumber(number);
	}
}
