/*
 * Server stand-in endpoint (PDF): the event node's files, GET /api/v1/eid/<eid>/files/<name>, answered from
 * stubs/server/data/files/<name> (application/pdf for .pdf). Reached through EventNodeEndpoint, which owns the node's
 * prefix and hands the "files" calls here.
 */
package stubs.server.endpoints;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import stubs.server.StubData;
import stubs.server.StubEndpoint;

public final class NodeFilesEndpoint {

    private NodeFilesEndpoint() {
    }

    /** Answers a node call whose segments after the eid are ["files", name]. */
    static void handle(HttpExchange exchange, StubData data, String eid, String[] call) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            StubEndpoint.send(exchange, 405, "{\"error\":\"method not allowed\"}");
            return;
        }
        Path dir = Paths.get(System.getProperty("prirero.stub.data", "stubs/server/data"), "files").toAbsolutePath().normalize();
        Path file = call.length == 2 ? dir.resolve(call[1]).normalize() : null;
        if (file == null || !file.startsWith(dir) || !Files.isRegularFile(file)) {
            StubEndpoint.send(exchange, 404, "{\"error\":\"no such file\"}");
            return;
        }
        byte[] body = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", file.toString().endsWith(".pdf") ? "application/pdf" : "application/octet-stream");
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        if (body.length > 0) exchange.getResponseBody().write(body);
    }
}
