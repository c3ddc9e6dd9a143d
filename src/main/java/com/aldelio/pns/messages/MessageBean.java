/*
 * Pairs a decoded protobuf body with its label and MessageType and turns them into a framed byte
 * array. The frame is a 12-byte header of label, type number and body length, followed by the body
 * bytes.
 */
package com.aldelio.pns.messages;

import com.aldelio.pns.ByteUtils;
import com.google.protobuf.MessageLite;

public final class MessageBean {

	public int label;
	public MessageLite messageBody;
	public MessageType type;
	public int msgLength;

	public MessageBean(final int label, final MessageType type,
			final MessageLite messageBody) {
		this.messageBody = messageBody;
		this.label = label;
		this.type = type;
		// msgLength is fixed here from the body's getSerializedSize(). Later changes to the body are
		// not reflected.
		this.msgLength = messageBody.getSerializedSize();
	}

	public final byte[] toByteArray() {
		// Example: a 5-byte body gives a 17-byte array, with the label at bytes 0-3, the type
		// number at 4-7, the length at 8-11 and the body from byte 12.
		byte[] result = new byte[msgLength + 12];
		System.arraycopy(ByteUtils.intToBytes(this.label), 0, result, 0, 4);
		System.arraycopy(ByteUtils.intToBytes(this.type.getNumber()), 0, result, 4, 4);
		System.arraycopy(ByteUtils.intToBytes(this.msgLength), 0, result, 8, 4);
		// Copies msgLength bytes from a fresh serialisation of the body, so the header length and
		// the copied count both come from the stored msgLength.
		System.arraycopy(this.messageBody.toByteArray(), 0, result, 12, msgLength);
		return result;
	}

	@Override
	public final String toString() {
		return "MessageBean [label=" + label + ", type=" + type + "["
				+ type.getNumber() + "], msgLength=" + msgLength + ", messageBody="
				+ messageBody + "]";
	}

}
