/*
 * Keeps the single socket connection to the push server and frames packets on it. open connects to
 * the resolved server address, waits so that opens are at least 8000 ms apart, and sends an
 * initial heartbeat through a MessageHandler; close tears down the socket and streams, ignoring
 * errors. readPacket reads three ints (label, type, body length) and then the body, and hands them
 * to MessageRegistry for parsing; send writes raw bytes. Both check isConnected first and close
 * the tunnel if it fails.
 */
package com.aldelio.pns;

import android.os.SystemClock;

import com.aldelio.pns.messages.HeartbeatStatus;
import com.aldelio.pns.messages.MessageBean;
import com.aldelio.pns.messages.MessageRegistry;
import com.aldelio.pns.service.RegistrationService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * 管道连接
 */
public final class Tunnel {
    private static Tunnel instance;
    /**
     * Read once when the class loads; later changes to the stored interval do not reach this
     * field.
     */
    public static int heartBeatInterval = PreferenceUtil.getHeartBeatInterval();
    private Socket socket;
    private OutputStream outputStream;
    private InputStream inputStream;

    private MessageHandler handler = null;
    private boolean opened = false;
    /**
     * Set only at the end of a successful open, so failed attempts do not push back the next one.
     */
    private long lastOpenTime = 0;

    private Tunnel() {
    }

    public synchronized static Tunnel getInstance() {
        if (null == instance) {
            instance = new Tunnel();
        }
        return instance;
    }

    /**
     * Closes any half-open state before throwing, so the caller's error handling starts from a
     * fully closed tunnel.
     */
    private void ensureConnected() throws IOException {
        if (!isConnected()) {
            close();
            throw new IOException("not connected");
        }
    }

    /**
     * 与服务器建立连接
     *
     * @throws IOException
     * @param reopen
     */
    public final void open(boolean reopen) throws IOException {
        if (isConnected()) {
            Logger.debug("Tunnel", "Current status is connected don't need open.");
            return ;
        }
        long duration = SystemClock.elapsedRealtime() - lastOpenTime;
        // For example, if the last open finished 3000 ms ago, the thread sleeps 5000 ms before
        // connecting; an interrupt ends the wait early and the open goes on.
        if (duration < 8000) {
            try {
                Thread.sleep(8000 - duration);
            } catch (InterruptedException e) {
            }
        }
        // Cleared before connecting, so subscriptions are not treated as ready on the new
        // connection until something sets this again.
        RegistrationService.subscriptionReady = false;

        // The port is fixed at 5757; a connect failure throws here, before opened is set, so the
        // tunnel stays closed.
        socket = new Socket(NetworkUtil.resolveServerAddress(), 5757);

        socket.setKeepAlive(true);

        Logger.debug("Tunnel", "now Connection is :" + socket.getRemoteSocketAddress().toString());

        outputStream = socket.getOutputStream();
		inputStream = socket.getInputStream();
        if (null == handler) {
            handler = new MessageHandler();
        }
        opened = true;
        // reopen only decides which value goes with this initial heartbeat: "choke" for a forced
        // reopen, "none" otherwise.
        handler.sendHeartbeatInit(HeartbeatStatus.none,reopen?"choke":"none");

        //reset
        lastOpenTime = SystemClock.elapsedRealtime();

        Logger.info("Tunnel", "Tunnel opened...");
    }

    public final void send(byte[] data) throws IOException {
        ensureConnected();
        outputStream.write(data);
        outputStream.flush();
    }

    /**
     * Can be called on a tunnel that is already closed: every field is null-checked, and any
     * exception while closing is ignored.
     */
    public final void close() {
        Logger.warn("Tunnel", "Closing tunnel...");
        opened = false;
        RegistrationService.subscriptionReady = false;
        try {

            if (socket != null) {
                socket.close();
                socket = null;
            }
            Logger.warn("Tunnel", "Socket closed.");

            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
            Logger.warn("Tunnel", "input stream closed.");


            if (outputStream != null) {
                outputStream.close();
                outputStream = null;
            }

            Logger.warn("Tunnel", "out stream closed.& Tunnel closed.");

        } catch (Exception ignored) {

        }
    }

    /**
     * Synchronized, so two threads cannot interleave a close and an open through this method;
     * direct calls to open and close do not take this lock.
     */
    public final synchronized void reconnect(boolean reopen) throws IOException {
        close();
        open(reopen);
    }

    public final MessageBean readPacket() throws IOException {

        ensureConnected();


        int label = ByteUtils.readInt(inputStream);
        int receivedType = ByteUtils.readInt(inputStream);
        int length = ByteUtils.readInt(inputStream);

        // Bodies over 16384 bytes are rejected before allocation; ListenThread treats this like
        // any read failure and reconnects.
        if (length > 16 * 1024) {
            throw new IOException("Error read buffer size!");
        }

        byte[] buff;
        try {
            buff = new byte[length];
        } catch (OutOfMemoryError error) {
            Logger.debug("Tunnel", "Catch the 'array size too large' error! [" + length + "]", error);
            buff = new byte[length];
        }

        int offset = 0;
        int numRead = 0;
        try {
            // read may return fewer bytes than asked, so the loop continues until the body is
            // full; -1 at end of stream stops it, and the check below turns a short body into an
            // IOException.
            while (offset < buff.length
                    && (numRead = inputStream.read(buff, offset, buff.length - offset)) >= 0) {
                offset += numRead;
            }
            if (offset < buff.length) {
                throw new IOException("Connection closed inside the packet!");
            }
        } catch (SocketTimeoutException e) {
            Logger.debug("Tunnel", "Time Out ! offset:[" + offset + "] -- numRead :[" + numRead + "] lable,type,length [" + label + "," + receivedType + "," + length + "]");
        }

        return MessageRegistry.getInstance().parse(label, receivedType, buff);

    }

    public final boolean isConnected() {
        // All three must hold; Socket.isConnected stays true after the peer closes the connection,
        // so a dropped link usually shows up as a read or write failure instead.
        return (opened && null != socket && socket.isConnected());
    }

}
