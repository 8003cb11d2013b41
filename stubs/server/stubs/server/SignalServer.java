/*
 * Stand-in for an event node's signal socket (PUSH; the node can't be had), in front of the server stand-in:
 * StubServer starts it on 127.0.0.1 at a free port, whose address is the stand-in's (the API setting, every event's
 * nodeUrl). Plain JDK sockets, text frames only. A WebSocket upgrade of /api/v1/eid/<eid>/ws (the socket
 * PrireRoEvent.getWebSocketUri opens on the event's node) is that event's socket; any other connection is handed on,
 * byte for byte, to the HTTP stand-in behind it (the JDK's HttpServer can't upgrade a connection).
 * A client's {"type":"registerToSignal","signalType":T} subscribes it to signals of type T, "unregisterFromSignal"
 * drops that; {"type":"sendSignal","signal":{…,"type":T}} is kept (signals()) and forwarded as {"signal":{…}} to
 * every socket of the same event subscribed to T. publish(eid, signal) forwards a signal the node itself sends. ping() sends Primus'
 * heartbeat ("primus::ping::<time>"); what the clients answer is kept (received()).
 */
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SignalServer implements AutoCloseable {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final String ACCEPT_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final Pattern SOCKET_PATH = Pattern.compile("^GET /api/v1/eid/([^/?# ]+)/ws[? ]");

    private final ServerSocket socket;
    private final int httpPort;
    private final Map<Client, Set<String>> clients = new ConcurrentHashMap<>();
    private final List<JsonNode> signals = new CopyOnWriteArrayList<>();
    private final List<String> received = new CopyOnWriteArrayList<>();

    private SignalServer(ServerSocket socket, int httpPort) {
        this.socket = socket;
        this.httpPort = httpPort;
    }

    /** Starts the sockets in front of the HTTP stand-in at [httpPort] of 127.0.0.1. */
    public static SignalServer start(int httpPort) throws IOException {
        SignalServer server = new SignalServer(new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1")), httpPort);
        Thread accept = new Thread(server::acceptLoop, "signal-server");
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** The sockets of event [eid] now open. */
    public int connections(String eid) {
        return (int) clients.keySet().stream().filter(client -> client.eid.equals(eid)).count();
    }

    /** The signal types the open sockets of event [eid] are subscribed to. */
    public List<String> registrations(String eid) {
        List<String> types = new ArrayList<>();
        for (Map.Entry<Client, Set<String>> each : clients.entrySet()) if (each.getKey().eid.equals(eid)) types.addAll(each.getValue());
        return types;
    }

    /** The signals the clients sent. */
    public List<JsonNode> signals() {
        return signals;
    }

    /** Every text message the clients sent. */
    public List<String> received() {
        return received;
    }

    public void publish(String eid, Map<String, ?> signal) throws IOException {
        forward(eid, JSON.valueToTree(signal));
    }

    public void ping() throws IOException {
        for (Client client : clients.keySet()) client.send("\"primus::ping::" + System.currentTimeMillis() + "\"");
    }

    private void forward(String eid, JsonNode signal) throws IOException {
        String type = signal.path("type").asText();
        String message = JSON.createObjectNode().set("signal", signal).toString();
        for (Map.Entry<Client, Set<String>> entry : clients.entrySet()) {
            if (entry.getKey().eid.equals(eid) && entry.getValue().contains(type)) entry.getKey().send(message);
        }
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket connection = socket.accept();
                Thread thread = new Thread(() -> serve(connection), "signal-client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket connection) {
        Client client = null;
        try {
            InputStream in = new BufferedInputStream(connection.getInputStream());
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            Matcher node = SOCKET_PATH.matcher(readLine(in, head));
            String key = null;
            for (String line = readLine(in, head); !line.isEmpty(); line = readLine(in, head)) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) key = line.substring(18).trim();
            }
            OutputStream out = connection.getOutputStream();
            if (key == null || !node.find()) {
                relay(connection, in, head.toByteArray());
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + ACCEPT_GUID).getBytes(StandardCharsets.US_ASCII)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            client = new Client(out, node.group(1));
            clients.put(client, ConcurrentHashMap.newKeySet());
            while (true) {
                int first = in.read();
                int second = in.read();
                if (first < 0 || second < 0) return;
                int opcode = first & 0x0f;
                long length = second & 0x7f;
                if (length == 126) length = (in.read() << 8) | in.read();
                else if (length == 127) {
                    length = 0;
                    for (int i = 0; i < 8; i++) length = (length << 8) | in.read();
                }
                byte[] mask = (second & 0x80) != 0 ? in.readNBytes(4) : new byte[4];
                byte[] payload = in.readNBytes((int) length);
                for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                if (opcode == 8) {
                    client.frame(8, payload);
                    return;
                }
                if (opcode == 9) client.frame(10, payload);
                if (opcode == 1) onMessage(client, new String(payload, StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // the connection ends
        } finally {
            if (client != null) clients.remove(client);
            try {
                connection.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void onMessage(Client client, String text) throws IOException {
        received.add(text);
        JsonNode message;
        try {
            message = JSON.readTree(text);
        } catch (IOException e) {
            return;
        }
        if (!message.isObject()) return;
        String type = message.path("type").asText();
        if ("registerToSignal".equals(type)) clients.get(client).add(message.path("signalType").asText());
        if ("unregisterFromSignal".equals(type)) clients.get(client).remove(message.path("signalType").asText());
        if ("sendSignal".equals(type)) {
            signals.add(message.path("signal"));
            forward(client.eid, message.path("signal"));
        }
    }

    /** Hands [connection] on to the HTTP stand-in: the request head already read, then every byte both ways. */
    private void relay(Socket connection, InputStream in, byte[] head) throws IOException {
        if (head.length == 0) return;
        try (Socket http = new Socket(InetAddress.getByName("127.0.0.1"), httpPort)) {
            OutputStream toHttp = http.getOutputStream();
            toHttp.write(head);
            Thread requests = new Thread(() -> {
                try {
                    in.transferTo(toHttp);
                    http.shutdownOutput();
                } catch (IOException e) {
                    // either side closed
                }
            }, "signal-relay");
            requests.setDaemon(true);
            requests.start();
            http.getInputStream().transferTo(connection.getOutputStream());
        }
    }

    /** One line of the request head (kept in [head] as sent), without its line end. */
    private static String readLine(InputStream in, ByteArrayOutputStream head) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c >= 0; c = in.read()) {
            head.write(c);
            if (c == '\n') break;
            if (c != '\r') line.write(c);
        }
        return line.toString(StandardCharsets.US_ASCII);
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }

    private static final class Client {
        private final OutputStream out;
        private final String eid;

        Client(OutputStream out, String eid) {
            this.out = out;
            this.eid = eid;
        }

        void send(String text) throws IOException {
            frame(1, text.getBytes(StandardCharsets.UTF_8));
        }

        synchronized void frame(int opcode, byte[] payload) throws IOException {
            out.write(0x80 | opcode);
            if (payload.length < 126) out.write(payload.length);
            else {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length & 0xff);
            }
            out.write(payload);
            out.flush();
        }
    }
}
