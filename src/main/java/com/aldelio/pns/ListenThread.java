/*
 * Runs the receive loop of a PushConnection: while the thread is running and a network is
 * available, it reads packets from the owner's tunnel and handles them by type. Push messages are
 * checked against MessageStatusDao for repeats, handed to the owner's listener and answered with
 * an acknowledgement. Heartbeat responses go to the listener, and everything else goes to the
 * owner's MessageHandler. The owner steers the loop through pause, unpause and terminate, which
 * set flags and interrupt the thread so a long sleep ends at once. A read failure triggers a
 * tunnel reconnect, and a failed reconnect falls back to resetConnection.
 */
package com.aldelio.pns;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.aldelio.pns.messages.AcknowledgementMessage;
import com.aldelio.pns.messages.HeartbeatResponseMessage;
import com.aldelio.pns.messages.MessageBean;
import com.aldelio.pns.messages.MessagePayload;
import com.aldelio.pns.messages.MessageType;
import com.aldelio.pns.receiver.ParametersSyncReceiver;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 监听服务端 通道数据 线程
 */
final class ListenThread extends Thread {
    private PushConnection owner;
    private boolean running = true;
    private boolean paused = false;
    /**
     * Set by the loop when it goes to sleep because of a pause; PushConnection.onWakeup reads it
     * through isWaiting to choose between reopening in place and restarting the thread.
     */
    private boolean waiting = false;

    ListenThread(PushConnection connection) {
        super();
        this.owner = connection;
    }

    private synchronized boolean isRunning() {
        return running;
    }

    private synchronized boolean isPaused() {
        return paused;
    }

    final synchronized boolean isWaiting() {
        return waiting;
    }

    /**
     * The interrupt ends the loop's sleep if it is in one, so the new flag is seen at once;
     * waiting is cleared and becomes true again only when the loop goes back to sleep.
     */
    public synchronized void pause() {
        paused = true;
        waiting = false;
        this.interrupt();
    }

    public synchronized void unpause() {
        paused = false;
        waiting = false;
        this.interrupt();
    }

    /**
     * After this the while condition fails on its next check and run returns; a Thread cannot be
     * started twice, so PushConnection.start builds a new one.
     */
    public synchronized void terminate() {
        Logger.debug("PushConnection", "Stop ListenThread.");
        running = false;
        paused = false;
        waiting = false;
        this.interrupt();
    }

    @Override
    public final void run() {

        // The loop, and with it the thread, also ends as soon as no network is active; only
        // PushConnection.start creates a new thread afterwards.
        while (isRunning() && NetworkUtil.isNetworkAvailable()) {
            // Both a pause and a disconnected tunnel lead here, so the loop does not read from a
            // closed socket; it sleeps up to 730 seconds, or until pause, unpause or terminate
            // interrupts it.
            if (isPaused() || !owner.tunnel.isConnected()) {

                try {
                    Logger.debug("PushConnection", "ListenThread paused.");
                    if (isPaused()) {
                        waiting = true;
                    }
                    Thread.sleep(730 * 1000);
                } catch (InterruptedException e) {
                    Logger.debug("PushConnection", "ListenThread recovered");
                }
            } else {
                /****************************************
                 * 读出通道内 数据
                 * 根据数据类型，分别处理。
                 *******************************************/
                MessageBean message = null;
                try {
                    Logger.debug("PushConnection","Vexio 2 ListenThread read msg !");
                    message = owner.tunnel.readPacket();

                    // Only packets with label 0 and type MESSAGE are handled as pushes; a MESSAGE
                    // with any other label falls through to the dispatcher below.
                    if (message.label == 0 && message.type.equals(MessageType.MESSAGE)) {
                        MessagePayload push = (MessagePayload) message.messageBody;

                        Logger.debug("PushConnection", "readed msg is push message ![" + push.getPayload().toByteArray().length + "] number :" + PushConnection.pushCount++);

                        String to = push.getSender();
                        int idx = to.indexOf("@");
                        // The sender is split into appId and clientId: "a1.c9@host" is cut at "@"
                        // to "a1.c9" and split on the dot into a1 and c9. Without "@" the whole
                        // string is used. Anything that does not give exactly two parts, such as
                        // "a.b.c", is skipped by continue before any acknowledgement is built or
                        // sent.
                        String[] toPair = to.substring(0, idx == -1 ? to.length() : idx).split("\\.");
                        if (toPair.length != 2) {
                            Logger.debug("PushConnection", "Readed Message [TO] is Error Format!");
                            continue;
                        }

                        String appId = toPair[0];
                        String clientId = toPair[1];

                        try {
                            Logger.debug("PushConnection","app msg:"+ByteUtils.maskString(push.getPayload().toString("UTF-8")) +
                                    " to "+appId+"@"+clientId);
                        }catch (UnsupportedEncodingException e){

                        }

                        String uuid = push.getId();

                        //    send ack back
                        AcknowledgementMessage acknowledgement = AcknowledgementMessage.newBuilder().setMessageId(push.getId()).build();

                        // The reply's label is taken from the shared MessageHandler.nextMessageId
                        // counter; the same label later becomes the key for this uuid in
                        // uuidByMessageId.
                        MessageBean reply = new MessageBean(MessageHandler.nextMessageId++, MessageType.ACKNOWLEDGEMENT, acknowledgement);

                        MessageStatusDao messageStatusDao = MessageStatusDao.getInstance();
                        messageStatusDao.open();

                        //查询该条消息状态
                        Cursor cursor = null;
                        try {
                            cursor = messageStatusDao.query(uuid);
                        } catch (SQLiteException e) {

                        }
                        // A null or empty query result, including a query that threw
                        // SQLiteException, counts as a new message. It is stored, delivered to the
                        // listener, then marked delivered, so an exception thrown by onMessage
                        // leaves the row unmarked.
                        if (cursor == null || !cursor.moveToFirst()) {
                            //新消息还未存储过
                            //保存消息状态
                            messageStatusDao.insert(uuid, push.getTimestamp());
                            //告知第三方消息已收到
                            owner.listener.onMessage(clientId, appId, push.getPayload().toByteArray());
                            //改变消息发送状态为已发送
                            messageStatusDao.markDelivered(uuid);

                            Logger.debug("PushConnection", "New Message!" + uuid);
                        } else {
                            int msg_status = cursor.getInt(cursor.getColumnIndex("msg_status"));
                            Logger.debug("PushConnection", "Repeat Message!" + uuid);
                            // A repeat is delivered again only when its stored msg_status is 1;
                            // with any other status it is only acknowledged again.
                            if (1 == msg_status) {
                                Logger.debug("PushConnection", "Repeat Message and send to 3rd error,resend!");
                                owner.listener.onMessage(clientId, appId, push.getPayload().toByteArray());
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        messageStatusDao.close();

                        //发送同步广播
                        ParametersSyncReceiver.sendSyncBroadcast();

                        Logger.debug("PushConnection", "send ack for msg id :[" + uuid + "]");

                        try {
                            owner.tunnel.send(reply.toByteArray());
                            // The label-to-uuid mapping is recorded only after the acknowledgement
                            // was written without an exception.
                            MessageHandler.uuidByMessageId.put("" + reply.label, uuid);
                        } catch (IOException ioe) {
                            // 发送时异常只打印错误信息，不进行处理，
                            // 1. 消息未发出，不影响后续封包读取，
                            // 2. 如果通道出错，下次读取时也会抛出异常另行处理
                            Logger.debug("PushConnection", "error! sended message [" + uuid + "] ", ioe);
                        }
                    } else if (message.type.equals(MessageType.HEARTBEAT_RESPONSE)) {
                        Logger.debug("PushConnection", "readed msg is heartbeat response !");

                        HeartbeatResponseMessage heartbeatResponse = (HeartbeatResponseMessage) message.messageBody;

                        owner.listener.onHeartbeat(heartbeatResponse.getCode());
                    } else {
                        /****************************************
                         * 处理其他消息
                         *******************************************/
                        try {
                            // A ServiceUnavailableException from the dispatcher goes through
                            // resetConnection, which closes the tunnel and pauses this thread.
                            owner.dispatcher.handlePacket(message);
                        } catch (ServiceUnavailableException e) {
                            Logger.info("PushConnection", "Service busy! enter retry mode!");
                            owner.resetConnection();
                        }
                    }
                } catch (Exception e) {
                    try {
                        // Any other exception, including a failed read, triggers a reconnect with
                        // needReopen set. If the thread was paused or terminated meanwhile, the
                        // error is dropped. If the reconnect itself fails, the connection is
                        // reset, which also pauses this thread.
                        if (isRunning() && !isPaused()) {
                            Logger.info("PushConnection", "Exception when readMsg, try reOpen", e);
                            owner.needReopen = true;
                            owner.tunnel.reconnect(owner.needReopen);
                        }
                    } catch (Exception e2) {
                        Logger.info("PushConnection", "ListenThread IOException reOpen failed. ", e2);
                        if (isRunning() && !isPaused()) {
                            owner.resetConnection();
                        }
                    }
                }

            }
        }

        Logger.debug("PushConnection", "End ListenThread run.");
    }

}
