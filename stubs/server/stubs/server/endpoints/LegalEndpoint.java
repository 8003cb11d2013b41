/*
 * Server stand-in endpoints (ACT): the legal requirements of a brand or of one event (short code), and the
 * legal documents the app caches.
 *   GET  /legal/requirements/<brand>[/<shortCode>]  → data "legal_requirements_<brand>[_<shortCode>]" ({"legal_requirements":[…]}), or 404
 *   PUT  same path                                  → replaces that document
 *   GET  /legal/documents/<brand>/cache-all         → data "legal_documents_<brand>" with its ETag; 304 when If-None-Match matches
 *   GET  /legal/documents/<brand>/event-list        → {"url": …} of that document, or 404
 */
package stubs.server.endpoints;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

import stubs.server.StubData;
import stubs.server.StubEndpoint;

public final class LegalEndpoint implements StubEndpoint {

    @Override
    public String path() {
        return "/legal/";
    }

    @Override
    public void handle(HttpExchange exchange, StubData data) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring(path().length()).split("/");
        String kind = parts[0];
        if ("requirements".equals(kind) && (parts.length == 2 || parts.length == 3)) {
            String name = "legal_requirements_" + parts[1] + (parts.length == 3 ? "_" + parts[2] : "");
            if ("PUT".equals(exchange.getRequestMethod())) {
                data.put(name, StubEndpoint.body(exchange));
                StubEndpoint.send(exchange, 204, "");
                return;
            }
            answer(exchange, data.get(name));
        } else if ("documents".equals(kind) && parts.length == 3 && "cache-all".equals(parts[2])) {
            String documents = data.get("legal_documents_" + parts[1]);
            if (documents == null) {
                StubEndpoint.send(exchange, 404, "{\"error\":\"not found\"}");
                return;
            }
            String etag = etag(documents);
            exchange.getResponseHeaders().set("ETag", etag);
            if (etag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
                exchange.sendResponseHeaders(304, -1);
            } else {
                StubEndpoint.send(exchange, 200, documents);
            }
        } else if ("documents".equals(kind) && parts.length == 3 && "event-list".equals(parts[2])) {
            answer(exchange, data.get("legal_event_list_" + parts[1]));
        } else {
            StubEndpoint.send(exchange, 404, "{\"error\":\"not found\"}");
        }
    }

    private static void answer(HttpExchange exchange, String document) throws IOException {
        if (document == null) StubEndpoint.send(exchange, 404, "{\"error\":\"not found\"}");
        else StubEndpoint.send(exchange, 200, document);
    }

    private static String etag(String document) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(document.getBytes(StandardCharsets.UTF_8));
            return "\"" + HexFormat.of().formatHex(digest) + "\"";
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
