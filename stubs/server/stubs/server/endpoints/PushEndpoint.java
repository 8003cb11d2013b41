/*
 * Server stand-in endpoint (PUSH): an event node's device calls under /api/v1/eid/<eid>/…, reached
 * through EventNodeEndpoint.
 * POST remove (X-Auth-Key header): the attendee's event is removed; each call is kept in "event_removals" (eid, key).
 * POST push/register: the device's push token (platform, app_version, token, device_name, device_id, device_type,
 * udid) is kept in "push_tokens" under a new id, which the answer gives ({"id": …}).
 * DELETE push/<id>: that token is dropped from "push_tokens" (404 for an id it does not hold).
 */
package stubs.server.endpoints;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

import stubs.server.StubData;
import stubs.server.StubEndpoint;

final class PushEndpoint {

    private static final ObjectMapper JSON = new ObjectMapper();

    private PushEndpoint() {
    }

    /** Whether [parts] (eid, then the path) is one of these calls. */
    static boolean handles(String method, String[] parts) {
        return (parts.length == 2 && "remove".equals(parts[1]) && "POST".equals(method))
                || (parts.length == 3 && "push".equals(parts[1]) && ("register".equals(parts[2]) ? "POST" : "DELETE").equals(method));
    }

    static void handle(HttpExchange exchange, StubData data, String[] parts) throws IOException {
        String eid = parts[0];
        String body = StubEndpoint.body(exchange);
        synchronized (data) {
            if ("remove".equals(parts[1])) {
                String stored = data.get("event_removals");
                ArrayNode removals = stored == null ? JSON.createArrayNode() : (ArrayNode) JSON.readTree(stored);
                removals.addObject().put("eid", eid).put("key", exchange.getRequestHeaders().getFirst("X-Auth-Key"));
                data.put("event_removals", removals.toString());
                StubEndpoint.send(exchange, 200, "{}");
                return;
            }
            String stored = data.get("push_tokens");
            ObjectNode tokens = stored == null ? JSON.createObjectNode() : (ObjectNode) JSON.readTree(stored);
            if ("register".equals(parts[2])) {
                String id = String.valueOf(tokens.size() + 1);
                while (tokens.has(id)) id = id + "1";
                ObjectNode token = body.isEmpty() ? JSON.createObjectNode() : (ObjectNode) JSON.readTree(body);
                token.put("eid", eid);
                tokens.set(id, token);
                data.put("push_tokens", tokens.toString());
                StubEndpoint.send(exchange, 200, JSON.createObjectNode().put("id", id).toString());
                return;
            }
            if (tokens.remove(parts[2]) == null) {
                StubEndpoint.send(exchange, 404, "{\"error\":\"no such push token\"}");
                return;
            }
            data.put("push_tokens", tokens.toString());
            StubEndpoint.send(exchange, 200, "{}");
        }
    }
}
