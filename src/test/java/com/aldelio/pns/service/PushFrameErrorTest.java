package com.aldelio.pns.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.aldelio.pns.ByteUtils;
import com.aldelio.pns.PreferenceUtil;
import com.aldelio.pns.messages.AcknowledgementMessage;
import com.aldelio.pns.messages.Credential;
import com.aldelio.pns.messages.HeartbeatInitMessage;
import com.aldelio.pns.messages.MessageBean;
import com.aldelio.pns.messages.MessagePayload;
import com.aldelio.pns.messages.MessageRegistry;
import com.aldelio.pns.messages.MessageType;
import com.google.protobuf.ByteString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;

/** Frames the client cannot read make it reopen the connection; a busy server makes it retry later. */
public class PushFrameErrorTest extends PushTestBase {
    private ServerSocket server;
    /** {socket, detail of its HEARTBEAT_INIT} per connection the client opened */
    private final BlockingQueue<Object[]> opened = new LinkedBlockingQueue<Object[]>();

    @Before
    public void serverSendingBadFrames() throws Exception {
        push.stop();
        for (long end = System.currentTimeMillis() + 120000; server == null; Thread.sleep(500)) {
            try {
                server = new ServerSocket(5757, 50, InetAddress.getByName("127.0.0.1"));
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
            }
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    while (true) {
                        Socket socket = server.accept();
                        DataInputStream in = new DataInputStream(socket.getInputStream());
                        int label = ByteUtils.readInt(in);
                        int type = ByteUtils.readInt(in);
                        byte[] body = new byte[ByteUtils.readInt(in)];
                        in.readFully(body);
                        HeartbeatInitMessage init = (HeartbeatInitMessage) MessageRegistry.getInstance().parse(label, type, body).messageBody;
                        opened.add(new Object[]{socket, init.getDetail()});
                    }
                } catch (IOException e) {
                    // closed
                }
            }
        }.start();
    }

    @After
    public void closeServer() throws IOException {
        server.close();
    }

    private Socket next(String detail) throws Exception {
        until(new Callable<Boolean>() {
            public Boolean call() {
                return !opened.isEmpty();
            }
        });
        Object[] connection = opened.take();
        assertEquals(detail, connection[1]);
        return (Socket) connection[0];
    }

    private static byte[] frame(int type, int length, byte[] body) {
        return ByteBuffer.allocate(12 + body.length).putInt(1).putInt(type).putInt(length).put(body).array();
    }

    @Test
    public void oversizedUnknownOrIncompleteFramesReopenAndBusyRetries() throws Exception {
        register();
        Socket socket = next("none");
        byte[][] bad = {
                frame(MessageType.MESSAGE.getNumber(), 16 * 1024 + 1, new byte[0]),
                frame(99, 0, new byte[0]),
                // a MESSAGE with its id only: sender, topic, payload and timestamp are required
                frame(MessageType.MESSAGE.getNumber(), 3, new byte[]{0x0a, 0x01, 'x'}),
        };
        for (byte[] frame : bad) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
            socket.getOutputStream().write(frame);
            socket = next("choke");
        }
        // "busy": the client closes and opens again after a pause
        socket.getOutputStream().write(frame(MessageType.RESPONSE.getNumber(), 6, new byte[]{0x0a, 0x04, 'b', 'u', 's', 'y'}));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        long before = System.currentTimeMillis();
        next("choke");
        assertTrue(System.currentTimeMillis() - before > 3000);
    }

    private static byte[] push(String id, String recipient) {
        return new MessageBean(0, MessageType.MESSAGE, MessagePayload.newBuilder().setId(id).setSender(recipient).setTopic(APP_ID)
                .setPayload(ByteString.copyFrom("x".getBytes())).setTimestamp(1L).build()).toByteArray();
    }

    @Test
    public void aPushToAMalformedRecipientIsSkippedAndTheNextOneAcknowledged() throws Exception {
        register();
        Socket socket = next("none");
        socket.setSoTimeout(20000);
        socket.getOutputStream().write(push("p-1", "nodot@x"));
        socket.getOutputStream().write(push("p-2", APP_ID + ".c1@x"));
        DataInputStream in = new DataInputStream(socket.getInputStream());
        int type;
        byte[] body;
        do {
            in.readInt();
            type = in.readInt();
            body = new byte[in.readInt()];
            in.readFully(body);
        } while (type != MessageType.ACKNOWLEDGEMENT.getNumber());
        assertEquals("p-2", ((AcknowledgementMessage) MessageRegistry.getInstance().parse(0, type, body).messageBody).getMessageId());
    }

    @Test
    public void aFrameCutShortByTheServerIsNotTaken() throws Exception {
        register();
        Socket socket = next("none");
        byte[] body = Credential.newBuilder().setUsername("dev-1").setPassword("key-1").build().toByteArray();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        // the connection ends inside the key
        socket.getOutputStream().write(frame(MessageType.CREDENTIAL.getNumber(), body.length, Arrays.copyOf(body, body.length - 2)));
        socket.shutdownOutput();
        next("choke");
        assertNull(PreferenceUtil.getDeviceId());
    }
}
