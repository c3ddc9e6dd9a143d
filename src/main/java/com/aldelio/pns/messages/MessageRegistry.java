/*
 * Decodes a framed message body. parse turns the numeric type into a MessageType, looks up that
 * type's prototype, parses the bytes with a builder from it and wraps the result in a MessageBean.
 * getInstance creates the one registry lazily on its first call, and the constructor fills the map
 * once.
 */
package com.aldelio.pns.messages;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps each MessageType to a prototype message whose newBuilderForType() parses that type's bytes.
 */
public final class MessageRegistry {

	private static MessageRegistry instance = null;
	private Map<MessageType, MessageLite> typeHandlers = null;

	private void register(MessageType type, MessageLite msgBody) {
		typeHandlers.put(type, msgBody);
	}

	private MessageRegistry() {
		if (typeHandlers == null) {
			typeHandlers = new HashMap<MessageType, MessageLite>();
			register(MessageType.HEARTBEAT_INIT,
					HeartbeatInitMessage.getDefaultInstance());
			register(MessageType.HEARTBEAT, HeartbeatMessage.getDefaultInstance());
			register(MessageType.HEARTBEAT_RESPONSE,
					HeartbeatResponseMessage.getDefaultInstance());
			register(MessageType.MESSAGE,
					MessagePayload.getDefaultInstance());
			register(MessageType.ACKNOWLEDGEMENT,
					AcknowledgementMessage.getDefaultInstance());
			register(MessageType.DEVICE_REGISTER, DeviceInfoMessage
					.getDefaultInstance());
			register(MessageType.CREDENTIAL, Credential
					.getDefaultInstance());
			// AUTH and CREDENTIAL share the Credential prototype, so both parse the same fields;
			// the MessageBean records which of the two it was.
			register(MessageType.AUTH, Credential.getDefaultInstance());
			register(MessageType.SERVICE_BIND,
					ServiceBindMessage.getDefaultInstance());
			// Bind, unbind and bind update all parse as ServiceBindMessage and differ only in the
			// type stored in the MessageBean.
			register(MessageType.SERVICE_UNBIND,
					ServiceBindMessage.getDefaultInstance());
			register(MessageType.SERVICE_BIND_UPDATE,
					ServiceBindMessage.getDefaultInstance());

			register(MessageType.RESPONSE, ResponseMessage.getDefaultInstance());

		}
	}

	public static MessageRegistry getInstance() {
		if (instance == null) {
			instance = new MessageRegistry();
		}
		return instance;
	}

	public final MessageBean parse(final int label, final int type,
			byte[] largePduBytes) throws InvalidProtocolBufferException {
		// forNumber maps the wire number to the enum that serves as the map key.
		MessageType mType = MessageType.forNumber(type);
		MessageLite messageBody = typeHandlers.get(mType);
		// mergeFrom(byte[]) feeds the bytes to the builder's CodedInputStream mergeFrom and throws
		// InvalidProtocolBufferException on malformed input; the label is passed through
		// unchanged.
		MessageLite message = messageBody.newBuilderForType()
				.mergeFrom(largePduBytes) 
				.build();
		// throws an exception if the message is not initialised
		return new MessageBean(label, mType, message);

	}
}
