/*
 * Callbacks that PushConnection and ListenThread call for delivered push payloads, for a lost
 * connection and for heartbeat response codes.
 */
package com.aldelio.pns;

/**
 * 推送监听事件
 */
public interface PushListener {
    void onMessage(String clientId, String appId, byte[] payload);

    void onDisconnected();

    void onHeartbeat(int code);
}
