/*
 * Stand-in for the event platform's HTTP API (the app's server can't be had): a small HTTP server on
 * 127.0.0.1 at a free port, built on the JDK's com.sun.net.httpserver. It answers from its data
 * (stubs/server/data/*.json, read into StubData) and keeps what it is sent there.
 *
 * Endpoints: each part adds its own handler file in the package stubs.server.endpoints, a class
 * implementing {@link StubEndpoint} with a public no-argument constructor; the server finds and
 * registers every such class at start. start() also starts the event nodes' signal sockets (SignalServer) in
 * front of it, whose address is this stand-in's, and sets the app's API base-URL setting
 * (system property "prirero.api.base", read by o.ApiConfig.baseUrl()) to it.
 */
package stubs.server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public final class StubServer implements AutoCloseable {

    /** The app's API base-URL setting (o.ApiConfig.SETTING). */
    public static final String BASE_URL_SETTING = "prirero.api.base";

    private final HttpServer server;
    public final StubData data;
    /** The event nodes' signal sockets, in front of the HTTP server. */
    public final SignalServer signals;

    private StubServer(HttpServer server, StubData data, SignalServer signals) {
        this.server = server;
        this.data = data;
        this.signals = signals;
    }

    /** Starts the server on a free port of 127.0.0.1 and points the app's API setting at it. */
    public static StubServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        StubData data = StubData.load();
        for (StubEndpoint endpoint : endpoints()) {
            server.createContext(endpoint.path(), exchange -> {
                try {
                    endpoint.handle(exchange, data);
                } catch (Exception e) {
                    StubEndpoint.send(exchange, 500, "{\"error\":" + StubData.quote(String.valueOf(e)) + "}");
                } finally {
                    exchange.close();
                }
            });
        }
        server.start();
        StubServer stub = new StubServer(server, data, SignalServer.start(server.getAddress().getPort()));
        System.setProperty(BASE_URL_SETTING, stub.baseUrl());
        return stub;
    }

    public int port() {
        return signals.port();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    @Override
    public void close() {
        server.stop(0);
        try {
            signals.close();
        } catch (IOException ignored) {
        }
        if (baseUrl().equals(System.getProperty(BASE_URL_SETTING))) {
            System.clearProperty(BASE_URL_SETTING);
        }
    }

    /** Every StubEndpoint class of the package stubs.server.endpoints. */
    static List<StubEndpoint> endpoints() throws IOException {
        List<StubEndpoint> out = new ArrayList<>();
        String pkg = "stubs.server.endpoints";
        Enumeration<URL> dirs = StubServer.class.getClassLoader().getResources(pkg.replace('.', '/'));
        while (dirs.hasMoreElements()) {
            File dir;
            try {
                dir = new File(dirs.nextElement().toURI());
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
            String[] names = dir.list();
            if (names == null) continue;
            java.util.Arrays.sort(names);
            for (String name : names) {
                if (!name.endsWith(".class") || name.contains("$")) continue;
                try {
                    Class<?> c = Class.forName(pkg + "." + name.substring(0, name.length() - 6));
                    if (StubEndpoint.class.isAssignableFrom(c) && !c.isInterface()) {
                        out.add((StubEndpoint) c.getDeclaredConstructor().newInstance());
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IOException("endpoint " + name + ": " + e, e);
                }
            }
        }
        return out;
    }

    /** Runs the server until the process is stopped (for trying the app by hand). */
    public static void main(String[] args) throws Exception {
        StubServer stub = start();
        System.out.println("server stand-in at " + stub.baseUrl());
        Thread.currentThread().join();
    }
}
