package com.aldelio.pns;

/**
 * 推送监听事件
 */
public interface PushListener {
    void onMessage(String receiver, String sender, byte[] buffer);

    void onDisconnected();

    void onHeartbeat(int code);
}
