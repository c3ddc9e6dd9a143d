/*
 * Manages one push session: it owns the listener callback, the shared Tunnel singleton, a
 * MessageHandler, and the ListenThread that reads from the tunnel. start opens the tunnel and
 * always replaces the listen thread; stop ends the thread and closes the tunnel; onWakeup checks
 * the link with a heartbeat and reopens it if needed. resetConnection is the common failure path,
 * used both here and by ListenThread: it closes the tunnel, pauses the thread and reports
 * onDisconnected. setListener must be called before start, since these paths call the listener
 * without a null check.
 */
package com.aldelio.pns;

import java.io.IOException;

/**
 * 管道连接
 */
public final class PushConnection {
    /**
     * 事件监听
     */
    PushListener listener;

    /**
     * 管道
     */
    Tunnel tunnel = Tunnel.getInstance();

    /**
     * 消息分发器
     */
    MessageHandler dispatcher = new MessageHandler();

    /**
     * 通道开启方式 true - 强制重新初始化， false - 正常读取
     */
    boolean needReopen = false;

    /**
     * 监听服务端 通道数据 线程
     */
    private ListenThread listenThread;

    /**
     * Static counter that ListenThread increments for its log output only.
     */
    static int pushCount = 0;

    /**
     * 停止监听线程
     */
    private void stopListenThread() {
        if (listenThread != null) {
            listenThread.terminate();
            listenThread = null;
        }
    }

    /**
     * 关闭通道，暂停监听线程并通知连接断开
     */
    final void resetConnection() {
        // The tunnel is closed before the thread is paused, so a thread that wakes during the
        // reset finds it disconnected and goes back to sleep.
        tunnel.close();
        pauseListenThread();
        listener.onDisconnected();
    }

    /**
     * 启动长连接
     * open the tunnel and start listen thread.
     */
    public synchronized void start() {
        Logger.debug("PushConnection", "start push connection");
        try {
            tunnel.open(needReopen);
            // needReopen is cleared only after a successful open; after a failure it keeps its
            // value and the connection is reset.
            needReopen = false;
        } catch (Exception ioe) {
            Logger.error("PushConnection", "", ioe);
            resetConnection();
        }
        // The old thread is always terminated first, so there is never more than one listen thread
        // per connection. The new thread is created even when the open failed; it then sleeps
        // until the tunnel connects.
        stopListenThread();
        if (null == listenThread) {
            listenThread = new ListenThread(this);
            listenThread.start();
        }
    }

    public void setListener(PushListener listener) {
        this.listener = listener;
    }

    public synchronized void stop() {
        Logger.debug("PushConnection", "stop push connection");
        stopListenThread();
        tunnel.close();
    }

    public synchronized void pauseListenThread() {
        if (listenThread != null) {
            listenThread.pause();
        }
    }

    public synchronized void resumeListenThread() {
        if (listenThread != null) {
            listenThread.unpause();
        }
    }

    /**
     * 唤醒
     */
    public synchronized void onWakeup() {
        Logger.debug("PushConnection", "on wakeup");
        try {

            if (tunnel.isConnected()) {

                try {
                    // The listen thread is paused around the heartbeat and resumed here only when
                    // the heartbeat succeeds.
                    pauseListenThread();
                    Logger.debug("PushConnection", "try hb");
                    dispatcher.sendHeartbeat();
                    resumeListenThread();
                } catch (IOException ioe) {
                    Logger.info("PushConnection", "hb failed", ioe);
                    needReopen = true;
                    tunnel.close();
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                    // If the thread had already gone to sleep after the pause, the tunnel is
                    // reopened in place and the thread resumed; otherwise the whole connection is
                    // rebuilt with stop and start.
                    if (listenThread.isWaiting()) {
                        tunnel.open(needReopen);
                        resumeListenThread();
                    } else {
                        stop();
                        start();
                    }
                }

            } else {
                tunnel.open(needReopen);
                resumeListenThread();
            }


        } catch (Exception ex) {
            Logger.error("PushConnection", "error in wakeup", ex);
            resetConnection();
        }
    }

}
