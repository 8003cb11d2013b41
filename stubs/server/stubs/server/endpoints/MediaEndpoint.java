/*
 * Server stand-in endpoint (LIVE): the event's media files under /media/<path> — small text media
 * (HLS playlists) kept in the document "media" (files: path → {type, body}). Each GET is counted under
 * requests/<path> (also for paths it does not hold, which get 404), so what the player fetched is kept. The event
 * node serves the same files under /api/v1/eid/<eid>/media/<path> (EventNodeEndpoint).
 */
package stubs.server.endpoints;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import stubs.server.StubData;
import stubs.server.StubEndpoint;

public final class MediaEndpoint implements StubEndpoint {

    private static final ObjectMapper JSON = new ObjectMapper();

    @Override
    public String path() {
        return "/media/";
    }

    @Override
    public void handle(HttpExchange exchange, StubData data) throws IOException {
        serve(exchange, data, exchange.getRequestURI().getPath().substring(path().length()));
    }

    static void serve(HttpExchange exchange, StubData data, String name) throws IOException {
        JsonNode file;
        synchronized (data) {
            String stored = data.get("media");
            ObjectNode media = stored == null ? JSON.createObjectNode() : (ObjectNode) JSON.readTree(stored);
            ObjectNode requests = media.has("requests") ? (ObjectNode) media.get("requests") : media.putObject("requests");
            requests.put(name, requests.path(name).asInt() + 1);
            data.put("media", JSON.writeValueAsString(media));
            file = media.path("files").get(name);
        }
        if (!"GET".equals(exchange.getRequestMethod())) {
            StubEndpoint.send(exchange, 405, "{\"error\":\"method not allowed\"}");
            return;
        }
        if (file == null) {
            StubEndpoint.send(exchange, 404, "{\"error\":\"no such media\"}");
            return;
        }
        byte[] body = file.path("body").asText().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file.path("type").asText("application/octet-stream"));
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }
}
