/*
 * Builds protobuf bodies for outgoing packets, wraps each in a MessageBean numbered from the
 * static nextMessageId counter, and writes its bytes through the Tunnel singleton. It also reacts
 * to the server's replies. sendHeartbeatInit opens a session and at once follows with either a
 * device registration or a login, chosen by whether a device id and key are stored. handlePacket
 * turns credential, bind, unbind and response packets into calls on RegistrationService and
 * SubscriptionService, and signals a "busy" response by throwing. The counter and the
 * uuidByMessageId map are static, so every instance shares them.
 */
package com.aldelio.pns;

import android.os.Build;

import com.aldelio.pns.messages.Credential;
import com.aldelio.pns.messages.DeviceInfoMessage;
import com.aldelio.pns.messages.HeartbeatMessage;
import com.aldelio.pns.messages.HeartbeatInitMessage;
import com.aldelio.pns.messages.HeartbeatStatus;
import com.aldelio.pns.messages.MessageBean;
import com.aldelio.pns.messages.MessagePayload;
import com.aldelio.pns.messages.MessageType;
import com.aldelio.pns.messages.ResponseMessage;
import com.aldelio.pns.messages.ServiceBindBuilder;
import com.aldelio.pns.messages.ServiceBindMessage;
import com.aldelio.pns.service.RegistrationService;
import com.aldelio.pns.service.SubscriptionService;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 发送请求，处理服务端应答
 */
public final class MessageHandler {
    /**
     * 客户端封包序号，0 留给服务端推送
     */
    public static int nextMessageId = 1;

    /**
     * 确认封包序号 -> 推送消息 id
     */
    public static Map<String, String> uuidByMessageId = Collections.synchronizedMap(new HashMap<String, String>());

    /**
     * Every outgoing packet passes through here and takes the counter's current value before it
     * advances. The first packet is numbered 1, the next 2, and so on, across all MessageHandler
     * instances.
     */
    private void send(MessageType type, MessageLite body) throws IOException {
        Tunnel.getInstance().send(new MessageBean(nextMessageId++, type, body).toByteArray());
    }

    /**
     * 通道打开后的首个封包，随后注册设备或以已有设备登录
     */
    public void sendHeartbeatInit(HeartbeatStatus status, String detail) throws IOException {
        // The client's current heartbeat interval travels in the code field. Status and detail
        // come from the caller.
        send(MessageType.HEARTBEAT_INIT, HeartbeatInitMessage.newBuilder().setStatus(status)
                .setCode(Tunnel.heartBeatInterval).setDetail(detail).build());
        String deviceId = PreferenceUtil.getDeviceId();
        String deviceKey = PreferenceUtil.getDeviceKey();
        // A login needs both stored values. If either is missing, the device registers again with
        // only its model. The server's CREDENTIAL answer, handled in handlePacket, then hands a
        // new username and password to RegistrationService.
        if (deviceId == null || deviceKey == null) {
            send(MessageType.DEVICE_REGISTER, DeviceInfoMessage.newBuilder().setModel(Build.MODEL).build());
        } else {
            // The stored device id and key are sent as the Credential's username and password.
            send(MessageType.AUTH, Credential.newBuilder().setUsername(deviceId).setPassword(deviceKey).build());
        }
    }

    public void sendHeartbeat() throws IOException {
        send(MessageType.HEARTBEAT, HeartbeatMessage.newBuilder().build());
    }

    /**
     * An IOException is logged and swallowed, so the caller gets no sign that the send failed.
     */
    public void sendMessage(String appId, String clientId, byte[] payload) {
        try {
            // A random UUID becomes the message id and the topic is the appId. The sender is built
            // as appId.clientId@deviceId: app "a", client "c" and device "d" give "a.c@d".
            send(MessageType.MESSAGE, MessagePayload.newBuilder().setId(UUID.randomUUID().toString())
                    .setSender(appId + "." + clientId + "@" + PreferenceUtil.getDeviceId()).setTopic(appId)
                    .setPayload(ByteString.copyFrom(payload)).setTimestamp(System.currentTimeMillis()).build());
        } catch (IOException e) {
            Logger.info("MessageHandler", "send message failed", e);
        }
    }

    public void bindService(String appId, String clientId) {
        sendBind(MessageType.SERVICE_BIND, appId, clientId);
    }

    public void unbindService(String appId, String clientId) {
        sendBind(MessageType.SERVICE_UNBIND, appId, clientId);
    }

    /**
     * Shared by bind and unbind, which differ only in packet type. A null clientId is left unset
     * rather than passed to the builder, and send failures are only logged.
     */
    private void sendBind(MessageType type, String appId, String clientId) {
        ServiceBindBuilder builder = ServiceBindMessage.newBuilder().setAppId(appId);
        if (clientId != null) {
            builder.setClientId(clientId);
        }
        try {
            send(type, builder.build());
        } catch (IOException e) {
            Logger.info("MessageHandler", "send " + type + " failed", e);
        }
    }

    /**
     * 处理服务端应答（推送与心跳应答之外的封包）
     */
    public void handlePacket(MessageBean message) throws ServiceUnavailableException {
        // Called for server packets other than pushes and heartbeat answers. The packet's type
        // decides which cast of messageBody is used, so the body must match its type.
        Logger.debug("MessageHandler", "handle " + message);
        switch (message.type) {
            case CREDENTIAL: {
                // 设备注册或登录成功
                Credential credential = (Credential) message.messageBody;
                // The id and key are handed over before subscriptionReady is raised and
                // subscribeAll runs. Subscriptions therefore start only once the new credentials
                // are in place.
                RegistrationService.setDeviceId(credential.getUsername());
                RegistrationService.setDeviceKey(credential.getPassword());
                RegistrationService.subscriptionReady = true;
                SubscriptionService.subscribeAll();
                break;
            }
            case SERVICE_BIND:
            case SERVICE_BIND_UPDATE: {
                ServiceBindMessage bind = (ServiceBindMessage) message.messageBody;
                // Bind answers for an appId absent from registeredApps are ignored. Each stored
                // value must contain a colon. Text before the first colon goes to moveToSubscribed
                // and text after it to sendRegistrationResult: "x:y" gives "x" and "y".
                String registered = RegistrationService.registeredApps.get(bind.getAppId());
                if (registered != null) {
                    int idx = registered.indexOf(":");
                    RegistrationService.moveToSubscribed(bind.getAppId(), registered.substring(0, idx), bind.getClientId());
                    RegistrationService.sendRegistrationResult(registered.substring(idx + 1), bind.getClientId(), false, null);
                }
                break;
            }
            case SERVICE_UNBIND: {
                String appId = ((ServiceBindMessage) message.messageBody).getAppId();
                // subscribedApps is checked first, then registeredApps, so the unbind is reported
                // whichever map held the app. removeApp runs even when neither did.
                String raw = RegistrationService.subscribedApps.get(appId);
                if (raw == null) {
                    raw = RegistrationService.registeredApps.get(appId);
                }
                RegistrationService.removeApp(appId);
                if (raw != null) {
                    // Only the text after the first colon is reported: "x:y" gives "y". With no
                    // colon, indexOf returns -1 and the whole value is used.
                    RegistrationService.sendRegistrationResult(raw.substring(raw.indexOf(":") + 1), null, true, null);
                }
                break;
            }
            case RESPONSE: {
                String result = ((ResponseMessage) message.messageBody).getResult();
                // A "busy" result leaves this method as ServiceUnavailableException. Any other
                // result is only logged.
                if ("busy".equals(result)) {
                    throw new ServiceUnavailableException(result);
                }
                // The label is turned into a string key. Its entry is removed as it is logged, so
                // each confirmation is matched once, and a label with no entry prints "null".
                Logger.debug("MessageHandler", "response " + result + " for msg id :[" + uuidByMessageId.remove("" + message.label) + "]");
                break;
            }
            default:
                Logger.debug("MessageHandler", "ignored " + message.type);
        }
    }
}
