/*
 * Server stand-in endpoint (AGD): the event node's info call GET /api/v1/info, which the app's connection
 * monitor and the offline screens' sync use to tell whether the node answers. Each call is counted in the document
 * "node_info" (field calls); while that document holds "down": true the node answers 503, else 200 with its "info".
 */
package stubs.server.endpoints;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

import stubs.server.StubData;
import stubs.server.StubEndpoint;

public final class NodeInfoEndpoint implements StubEndpoint {

    private static final ObjectMapper JSON = new ObjectMapper();

    @Override
    public String path() {
        return "/api/v1/info";
    }

    @Override
    public void handle(HttpExchange exchange, StubData data) throws IOException {
        ObjectNode info;
        synchronized (data) {
            String stored = data.get("node_info");
            info = stored == null ? JSON.createObjectNode() : (ObjectNode) JSON.readTree(stored);
            info.put("calls", info.path("calls").asInt() + 1);
            data.put("node_info", JSON.writeValueAsString(info));
        }
        if (!"GET".equals(exchange.getRequestMethod())) {
            StubEndpoint.send(exchange, 405, "{\"error\":\"method not allowed\"}");
        } else if (info.path("down").asBoolean(false)) {
            StubEndpoint.send(exchange, 503, "{\"error\":\"node unavailable\"}");
        } else {
            StubEndpoint.send(exchange, 200, JSON.writeValueAsString(info.has("info") ? info.get("info") : JSON.createObjectNode().put("status", "ok")));
        }
    }
}
