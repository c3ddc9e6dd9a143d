/*
 * Drives the long-lived push connection through start, pause, resume, restart and stop, and keeps
 * a single-thread timer that wakes the connection every Tunnel.heartBeatInterval seconds. Two
 * flags record the state. started is set by start and cleared by stop. paused is set only by pause
 * and cleared by start, resume and stop. As the connection's listener, the manager forwards pushed
 * payloads to RegistrationService. It schedules a delayed reconnect after a disconnect and
 * rebuilds the timer when the server asks for a new interval. The control methods are synchronized
 * on the instance, so timer replacement and flag changes do not interleave.
 */
package com.aldelio.pns;

import com.aldelio.pns.service.RegistrationService;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 推送服务控制：长连接的启停与定时心跳
 */
public final class PushManager implements PushListener {
    private final PushConnection connection = new PushConnection();
    private ScheduledExecutorService heartbeatTimer;
    /**
     * Stays true through pause, so resume after pause only wakes the connection instead of
     * starting it again.
     */
    private boolean started = false;
    private boolean paused = false;

    public PushManager() {
        connection.setListener(this);
    }

    public synchronized void start() {
        if (started) {
            // A repeated start only wakes the connection. The timer and flags are left as they
            // are.
            connection.onWakeup();
            return;
        }
        started = true;
        paused = false;
        connection.start();
        scheduleHeartbeat();
    }

    public synchronized void restart() {
        // stop clears started first, so the start that follows takes the full path and builds a
        // new timer.
        stop();
        start();
    }

    /**
     * The timer is cancelled and the tunnel closed, but started stays true. A delayed reconnect
     * sees paused and does nothing.
     */
    public synchronized void pause() {
        paused = true;
        cancelHeartbeat();
        connection.pauseListenThread();
        connection.tunnel.close();
    }

    /**
     * 恢复；未启动时启动
     */
    public synchronized void resume() {
        // A stopped manager is started from scratch. A paused one clears paused, wakes the
        // connection and gets a new timer.
        if (!started) {
            start();
        } else {
            paused = false;
            connection.onWakeup();
            scheduleHeartbeat();
        }
    }

    public synchronized void stop() {
        started = false;
        paused = false;
        cancelHeartbeat();
        connection.stop();
    }

    /**
     * Any earlier timer is shut down first, so at most one runs. The interval is read once here:
     * with 60 the first wakeup comes after 60 s, and each later one 60 s after the previous run
     * ends.
     */
    private synchronized void scheduleHeartbeat() {
        cancelHeartbeat();
        heartbeatTimer = Executors.newSingleThreadScheduledExecutor();
        heartbeatTimer.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                connection.onWakeup();
            }
        }, Tunnel.heartBeatInterval, Tunnel.heartBeatInterval, TimeUnit.SECONDS);
    }

    private synchronized void cancelHeartbeat() {
        if (heartbeatTimer != null) {
            // shutdown stops further runs of the periodic task. A run already in progress
            // finishes.
            heartbeatTimer.shutdown();
            heartbeatTimer = null;
        }
    }

    private synchronized void reconnect() {
        // The state is checked when the delayed task runs, not when the disconnect happened. A
        // stop, a pause, or a connection restored in between makes it do nothing.
        if (started && !paused && !connection.tunnel.isConnected()) {
            connection.onWakeup();
        }
    }

    @Override
    public void onMessage(String clientId, String appId, byte[] payload) {
        RegistrationService.dispatchMessage(appId, clientId, payload);
    }

    /**
     * 连接断开，稍后重连
     */
    @Override
    public void onDisconnected() {
        // The delay and the thread come from ExecutorUtil. Reconnecting later, rather than at
        // once, gives the state checks in reconnect a chance to see any stop or pause.
        ExecutorUtil.scheduleDelayed(new Runnable() {
            @Override
            public void run() {
                reconnect();
            }
        });
    }

    /**
     * 服务端要求的心跳间隔（秒）
     */
    @Override
    public void onHeartbeat(int code) {
        Logger.debug("PushManager", "heartbeat answered, interval " + code);
        // Zero, negative or unchanged intervals are ignored. A new one is saved, made current for
        // later heartbeat-init packets, and applied to the timer.
        if (code > 0 && code != Tunnel.heartBeatInterval) {
            PreferenceUtil.setHeartBeatInterval(code);
            Tunnel.heartBeatInterval = code;
            // Only the timer check and rebuild need the lock. A timer is rebuilt only if one
            // exists, so a paused or stopped manager does not start one here.
            synchronized (this) {
                if (heartbeatTimer != null) {
                    scheduleHeartbeat();
                }
            }
        }
    }
}
