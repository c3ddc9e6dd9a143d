// Stand-in for the push server (push-dev-0.vexio.example / server_ip, port 5757) of the com.aldelio.pns library.
package standin;

import com.aldelio.pns.ByteUtils;
import com.aldelio.pns.messages.AcknowledgementMessage;
import com.aldelio.pns.messages.Credential;
import com.aldelio.pns.messages.HeartbeatInitMessage;
import com.aldelio.pns.messages.HeartbeatResponseMessage;
import com.aldelio.pns.messages.MessageBean;
import com.aldelio.pns.messages.MessagePayload;
import com.aldelio.pns.messages.MessageRegistry;
import com.aldelio.pns.messages.MessageType;
import com.aldelio.pns.messages.ResponseBuilder;
import com.aldelio.pns.messages.ServiceBindMessage;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Speaks the framing and messages of the README's "Push wire protocol" section (int32 label | int32 type |
 * int32 length | protobuf body, big-endian) with the library's own message classes. Registers devices, binds apps to one kept clientId per appId,
 * answers heartbeats, and pushes messages (label 0) to bound devices until they are acknowledged.
 */
public final class PushStandIn {
	private static PushStandIn running;

	private final ServerSocket server;
	private final List<Connection> connections = new ArrayList<Connection>();
	/** appId -> clientId */
	private final Map<String, String> clientIds = new HashMap<String, String>();
	/** deviceId -> deviceKey */
	private final Map<String, String> deviceKeys = new HashMap<String, String>();
	/** appId -> bound deviceIds */
	private final Map<String, Set<String>> bound = new HashMap<String, Set<String>>();
	/** push id -> {appId, payload, time} not yet acknowledged */
	private final Map<String, Object[]> pending = new LinkedHashMap<String, Object[]>();
	/** device logins (DEVICE_REGISTER or AUTH) answered */
	private int logins;
	/** appId -> payloads the devices sent upstream */
	private final Map<String, List<byte[]>> received = new HashMap<String, List<byte[]>>();

	private PushStandIn(int port) throws IOException {
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
		Thread accept = new Thread("PushStandIn-accept") {
			@Override
			public void run() {
				while (!server.isClosed()) {
					try {
						Connection connection = new Connection(server.accept());
						synchronized (PushStandIn.this) {
							connections.add(connection);
						}
						connection.start();
					} catch (IOException e) {
						// closed
					}
				}
			}
		};
		accept.setDaemon(true);
		accept.start();
	}

	public static synchronized PushStandIn start(int port) {
		try {
			running = new PushStandIn(port);
			return running;
		} catch (IOException e) {
			throw new IllegalStateException("push stand-in cannot listen on " + port, e);
		}
	}

	public static synchronized PushStandIn running() {
		return running;
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void push(String appId, byte[] payload) {
		push(appId, UUID.randomUUID().toString(), payload);
	}

	/**
	 * Pushes with a given id; the same id pushed again reaches the device as a repeat.
	 */
	public synchronized void push(String appId, String id, byte[] payload) {
		pending.put(id, new Object[]{appId, payload, System.currentTimeMillis()});
		for (Connection connection : connections) {
			if (connection.deviceId != null && boundDevices(appId).contains(connection.deviceId)) {
				send(connection, id);
			}
		}
	}

	/**
	 * The recipient goes in field 2 as "appId.clientId@origin".
	 */
	private void send(Connection connection, String id) {
		Object[] push = pending.get(id);
		String appId = (String) push[0];
		connection.write(0, MessageType.MESSAGE, MessagePayload.newBuilder().setId(id)
				.setSender(appId + "." + clientIds.get(appId) + "@standin").setTopic(appId)
				.setPayload(ByteString.copyFrom((byte[]) push[1])).setTimestamp((Long) push[2]).build());
	}

	public synchronized String clientIdOf(String appId) {
		return clientIds.get(appId);
	}

	/**
	 * Payloads sent upstream (SENDMSG) for an app.
	 */
	public synchronized List<byte[]> received(String appId) {
		List<byte[]> list = received.get(appId);
		return list == null ? new ArrayList<byte[]>() : new ArrayList<byte[]>(list);
	}

	/**
	 * Pushes not yet acknowledged.
	 */
	public synchronized int unacknowledged() {
		return pending.size();
	}

	/**
	 * Device logins (registrations and AUTHs) answered so far.
	 */
	public synchronized int logins() {
		return logins;
	}

	public synchronized void stop() {
		try {
			server.close();
		} catch (IOException e) {
			// already closed
		}
		for (Connection connection : connections) {
			connection.close();
		}
		connections.clear();
		if (running == this) {
			running = null;
		}
	}

	private Set<String> boundDevices(String appId) {
		Set<String> devices = bound.get(appId);
		if (devices == null) {
			devices = new HashSet<String>();
			bound.put(appId, devices);
		}
		return devices;
	}

	/**
	 * Sends again every un-acknowledged push of the apps the connection's device is bound to.
	 */
	private void resendPending(Connection connection) {
		for (Map.Entry<String, Object[]> push : pending.entrySet()) {
			if (boundDevices((String) push.getValue()[0]).contains(connection.deviceId)) {
				send(connection, push.getKey());
			}
		}
	}

	private synchronized void handle(Connection connection, MessageBean frame) {
		switch (frame.type) {
		case HEARTBEAT_INIT:
			connection.interval = ((HeartbeatInitMessage) frame.messageBody).getCode();
			break;
		case DEVICE_REGISTER: {
			String deviceId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
			deviceKeys.put(deviceId, UUID.randomUUID().toString().replace("-", ""));
			connection.deviceId = deviceId;
			logins++;
			connection.write(frame.label, MessageType.CREDENTIAL,
					Credential.newBuilder().setUsername(deviceId).setPassword(deviceKeys.get(deviceId)).build());
			resendPending(connection);
			break;
		}
		case AUTH: {
			Credential credential = (Credential) frame.messageBody;
			String key = deviceKeys.get(credential.getUsername());
			if (key != null && !key.equals(credential.getPassword())) {
				connection.write(frame.label, MessageType.RESPONSE, ResponseBuilder.newBuilder().setResult("denied").build());
				break;
			}
			deviceKeys.put(credential.getUsername(), credential.getPassword());
			connection.deviceId = credential.getUsername();
			logins++;
			connection.write(frame.label, MessageType.CREDENTIAL,
					Credential.newBuilder().setUsername(connection.deviceId).setPassword(credential.getPassword()).build());
			resendPending(connection);
			break;
		}
		case SERVICE_BIND: {
			String appId = ((ServiceBindMessage) frame.messageBody).getAppId();
			if (!clientIds.containsKey(appId)) {
				clientIds.put(appId, UUID.randomUUID().toString().replace("-", ""));
			}
			boundDevices(appId).add(connection.deviceId);
			connection.write(frame.label, MessageType.SERVICE_BIND,
					ServiceBindMessage.newBuilder().setAppId(appId).setClientId(clientIds.get(appId)).build());
			resendPending(connection);
			break;
		}
		case SERVICE_UNBIND: {
			String appId = ((ServiceBindMessage) frame.messageBody).getAppId();
			boundDevices(appId).remove(connection.deviceId);
			connection.write(frame.label, MessageType.SERVICE_UNBIND, ServiceBindMessage.newBuilder().setAppId(appId).build());
			break;
		}
		case HEARTBEAT:
			connection.write(frame.label, MessageType.HEARTBEAT_RESPONSE,
					HeartbeatResponseMessage.newBuilder().setCode(connection.interval).build());
			resendPending(connection);
			break;
		case ACKNOWLEDGEMENT:
			pending.remove(((AcknowledgementMessage) frame.messageBody).getMessageId());
			connection.write(frame.label, MessageType.RESPONSE, ResponseBuilder.newBuilder().setResult("ok").build());
			break;
		case MESSAGE: {
			MessagePayload message = (MessagePayload) frame.messageBody;
			if (!received.containsKey(message.getTopic())) {
				received.put(message.getTopic(), new ArrayList<byte[]>());
			}
			received.get(message.getTopic()).add(message.getPayload().toByteArray());
			connection.write(frame.label, MessageType.ACKNOWLEDGEMENT,
					AcknowledgementMessage.newBuilder().setMessageId(message.getId()).build());
			break;
		}
		default:
			connection.write(frame.label, MessageType.RESPONSE, ResponseBuilder.newBuilder().setResult("denied").build());
		}
	}

	private final class Connection extends Thread {
		private final Socket socket;
		private OutputStream out;
		String deviceId;
		int interval;

		Connection(Socket socket) throws IOException {
			super("PushStandIn-connection");
			setDaemon(true);
			this.socket = socket;
			this.out = socket.getOutputStream();
		}

		@Override
		public void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					int label = ByteUtils.readInt(in);
					int type = ByteUtils.readInt(in);
					int length = ByteUtils.readInt(in);
					if (length < 0 || length > 16 * 1024) {
						throw new IOException("bad length " + length);
					}
					byte[] body = new byte[length];
					in.readFully(body);
					handle(this, MessageRegistry.getInstance().parse(label, type, body));
				}
			} catch (Exception e) {
				// the device went away or sent something unreadable: drop the connection
			} finally {
				close();
				synchronized (PushStandIn.this) {
					connections.remove(this);
				}
			}
		}

		synchronized void write(int label, MessageType type, MessageLite body) {
			try {
				out.write(new MessageBean(label, type, body).toByteArray());
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}
}
