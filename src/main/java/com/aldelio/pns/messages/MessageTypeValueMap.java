package com.aldelio.pns.messages;

/**
 * The value map (com.a.a.j, Internal.EnumLiteMap) of MessageType.
 */
final class MessageTypeValueMap implements com.a.a.j {
}
