/*
 * Server stand-in endpoint (FUNC): the event node runs app scripts at /api/v1/eid/<eid>/scripts/<path>
 * (reached through EventNodeEndpoint, which owns the /api/v1/eid/ prefix). A script without the event's key (the X-Auth-Key
 * "sessions" holds for the eid, as for renew-session) is refused with 401. Each call run is kept in the document
 * "app_script_calls" (eid, path, the X-Auth-Key header, the JSON body sent); the answer is the one document "app_scripts" holds for that
 * eid and path ({"response": …, "events": […]}); a script it does not hold answers 404. A script that keeps what it is
 * sent ({"keeps": {"document": name, "id": field}, …}) stores the body in that document under the body's id field (a new
 * id when the body has none, which the response then carries), as the node saves a new or edited record. A list answered
 * to a search (the body's "searchTerm", e.g. chats/participants_search) holds only the rows with a text holding the term.
 */
package stubs.server.endpoints;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

import stubs.server.StubData;
import stubs.server.StubEndpoint;

public final class AppScriptEndpoint {

    private static final ObjectMapper JSON = new ObjectMapper();

    private AppScriptEndpoint() {
    }

    static void handle(HttpExchange exchange, StubData data, String eid, String path) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            StubEndpoint.send(exchange, 405, "{\"error\":\"method not allowed\"}");
            return;
        }
        String body = StubEndpoint.body(exchange);
        String key = exchange.getRequestHeaders().getFirst("X-Auth-Key");
        String sessions = data.get("sessions");
        JsonNode session = sessions == null ? null : JSON.readTree(sessions).get(eid);
        if (session == null || key == null || !key.equals(session.path("authKey").asText())) {
            StubEndpoint.send(exchange, 401, "{\"error_code\":401}");
            return;
        }
        synchronized (data) {
            String stored = data.get("app_script_calls");
            ArrayNode calls = stored == null ? JSON.createArrayNode() : (ArrayNode) JSON.readTree(stored);
            calls.addObject().put("eid", eid).put("path", path).put("key", key)
                    .set("body", body.isEmpty() ? null : JSON.readTree(body));
            data.put("app_script_calls", JSON.writeValueAsString(calls));
        }
        String scripts = data.get("app_scripts");
        JsonNode answer = scripts == null ? null : JSON.readTree(scripts).path(eid).get(path);
        if (answer == null) {
            StubEndpoint.send(exchange, 404, "{\"error\":\"no such script\"}");
            return;
        }
        String term = body.isEmpty() ? "" : JSON.readTree(body).path("searchTerm").asText("");
        if (!term.isEmpty()) {
            // a search script's people are those whose texts hold the term typed
            answer = answer.deepCopy();
            ((ObjectNode) answer).set("response", EventActivationEndpoint.narrow(answer.path("response"), JSON.createObjectNode().put("search", term)));
        }
        JsonNode keeps = answer.path("keeps");
        if (keeps.isObject() && !body.isEmpty()) {
            ObjectNode record = (ObjectNode) JSON.readTree(body);
            String field = keeps.path("id").asText();
            synchronized (data) {
                String stored = data.get(keeps.path("document").asText());
                ObjectNode records = stored == null ? JSON.createObjectNode() : (ObjectNode) JSON.readTree(stored);
                String id = record.path(field).asText("");
                if (id.isEmpty()) {
                    id = "m" + (records.size() + 1);
                    record.put(field, id);
                }
                records.set(id, record);
                data.put(keeps.path("document").asText(), JSON.writeValueAsString(records));
                answer = ((ObjectNode) answer).deepCopy();
                ((ObjectNode) answer).remove("keeps");
                if (answer.path("response").isObject()) {
                    ((ObjectNode) answer.get("response")).put(field, id);
                }
            }
        }
        StubEndpoint.send(exchange, 200, JSON.writeValueAsString(answer));
    }
}
