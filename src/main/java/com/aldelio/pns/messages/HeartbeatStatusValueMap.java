package com.aldelio.pns.messages;

/**
 * The value map (com.a.a.j, Internal.EnumLiteMap) of HeartbeatStatus.
 */
final class HeartbeatStatusValueMap implements com.a.a.j {
}
