/*
 * Server stand-in endpoints (EVL): joining an event by its activation code.
 * The events that can be joined are the data document "events" ({CODE: {eid, event: {…the event's activation answer…},
 * scripts: {path: response}}}); what the app sends is kept in "activations", the attendee's node key in "sessions".
 *   GET  /nodes/<CODE>                        → {"node_url": <this server>, "eid": …}, or 404 {"error_code": 404}
 *   POST /api/v1/eid/<eid>/activate {code, app_manifest, language, …}  (routed here by EventNodeEndpoint)
 *        → the event: its activation answer with eid, pid, appEIDPID, authKey, nodeUrl, actCode; 404 for a code of another event.
 *        The person id is "p<n>", n the place of the attendee's first join in "activations": one who joins again from the
 *        same device (app_manifest.device_id) or with the same pax_field/pax_value keeps it.
 *   POST /api/v1/eid/<eid>/js/<path>          → {"response": the script's answer} (X-Auth-Key of the event), else 401/404;
 *        an answer that is a list of rows is narrowed by the body's params.search (a row with a text holding it, any case)
 *        and params.filters ([{field, value: [...]}]: a row whose field is, or lists, one of the values)
 * (The invitations of an account: InvitationListEndpoint.)
 */
package stubs.server.endpoints;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import stubs.server.StubData;
import stubs.server.StubEndpoint;

public final class EventActivationEndpoint implements StubEndpoint {

    private static final ObjectMapper JSON = new ObjectMapper();

    @Override
    public String path() {
        return "/nodes/";
    }

    @Override
    public void handle(HttpExchange exchange, StubData data) throws IOException {
        String code = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring(path().length()), StandardCharsets.UTF_8);
        JsonNode event = document(data, "events").get(code.toUpperCase());
        if (event == null) {
            StubEndpoint.send(exchange, 404, "{\"error_code\":404}");
            return;
        }
        ObjectNode answer = JSON.createObjectNode().put("node_url", nodeUrl(exchange)).put("eid", event.path("eid").asText());
        StubEndpoint.send(exchange, 200, answer.toString());
    }

    /** POST /api/v1/eid/<eid>/activate: the attendee joins the event the code opens. */
    static void activate(HttpExchange exchange, StubData data, String eid) throws IOException {
        ObjectNode body = (ObjectNode) JSON.readTree(StubEndpoint.body(exchange));
        String code = body.path("code").asText("").replaceAll("[\\s-]", "").toUpperCase();
        synchronized (data) {
            JsonNode entry = document(data, "events").get(code);
            if (entry == null || !eid.equals(entry.path("eid").asText())) {
                StubEndpoint.send(exchange, 404, "{\"error_code\":404}");
                return;
            }
            ObjectNode activations = document(data, "activations");
            ArrayNode sent = activations.has(eid) ? (ArrayNode) activations.get(eid) : activations.putArray(eid);
            body.put("jailbroken", exchange.getRequestHeaders().getFirst("jailbroken"));
            int known = 0; // an attendee seen before (same device, or same attendee fields) keeps the person id of its first join
            for (int i = 0; i < sent.size() && known == 0; i++) {
                known = sameAttendee(body, sent.get(i)) ? i + 1 : 0;
            }
            sent.add(body);
            data.put("activations", activations.toString());

            String pid = "p" + (known > 0 ? known : sent.size());
            String authKey = UUID.randomUUID().toString();
            ObjectNode sessions = document(data, "sessions");
            sessions.putObject(eid).put("authKey", authKey).put("renewals", 0);
            data.put("sessions", sessions.toString());

            ObjectNode event = entry.path("event").isObject() ? ((ObjectNode) entry.get("event")).deepCopy() : JSON.createObjectNode();
            event.put("eid", eid).put("pid", pid).put("appEIDPID", eid + "-" + pid).put("authKey", authKey)
                    .put("nodeUrl", nodeUrl(exchange)).put("actCode", body.path("code").asText());
            StubEndpoint.send(exchange, 200, event.toString());
        }
    }

    private static boolean sameAttendee(JsonNode body, JsonNode earlier) {
        String device = body.path("app_manifest").path("device_id").asText("");
        String pax = body.path("pax_value").asText("");
        return !device.isEmpty() && device.equals(earlier.path("app_manifest").path("device_id").asText())
                || !pax.isEmpty() && pax.equals(earlier.path("pax_value").asText()) && body.path("pax_field").equals(earlier.path("pax_field"));
    }

    /** POST /api/v1/eid/<eid>/js/<path>: the answer of one of the event's app scripts. */
    static void script(HttpExchange exchange, StubData data, String eid, String path) throws IOException {
        String body = StubEndpoint.body(exchange);
        JsonNode params = body.isEmpty() ? JSON.createObjectNode() : JSON.readTree(body).path("params");
        String key = exchange.getRequestHeaders().getFirst("X-Auth-Key");
        JsonNode session = document(data, "sessions").get(eid);
        if (session == null || key == null || !key.equals(session.path("authKey").asText())) {
            StubEndpoint.send(exchange, 401, "{\"error_code\":401}");
            return;
        }
        for (JsonNode entry : document(data, "events")) {
            if (eid.equals(entry.path("eid").asText()) && entry.path("scripts").has(path)) {
                ObjectNode answer = JSON.createObjectNode();
                answer.set("response", narrow(entry.path("scripts").get(path), params));
                StubEndpoint.send(exchange, 200, answer.toString());
                return;
            }
        }
        StubEndpoint.send(exchange, 404, "{\"error_code\":404}");
    }

    /** The rows of [rows] that hold the search text and match every filter; anything but a list stays as it is. */
    static JsonNode narrow(JsonNode rows, JsonNode params) {
        if (!rows.isArray()) {
            return rows;
        }
        String search = params.path("search").asText("").trim().toLowerCase();
        ArrayNode narrowed = JSON.createArrayNode();
        for (JsonNode row : rows) {
            boolean matches = search.isEmpty() || texts(row).stream().anyMatch(text -> text.toLowerCase().contains(search));
            for (JsonNode filter : params.path("filters")) {
                JsonNode field = row.path(filter.path("field").asText());
                boolean any = false;
                for (JsonNode value : filter.path("value")) {
                    any |= field.equals(value) || field.isArray() && java.util.stream.StreamSupport.stream(field.spliterator(), false).anyMatch(value::equals);
                }
                matches &= any;
            }
            if (matches) {
                narrowed.add(row);
            }
        }
        return narrowed;
    }

    private static java.util.List<String> texts(JsonNode node) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (node.isTextual()) {
            texts.add(node.asText());
        }
        node.forEach(child -> texts.addAll(texts(child)));
        return texts;
    }

    static ObjectNode document(StubData data, String name) throws IOException {
        String stored = data.get(name);
        return stored == null ? JSON.createObjectNode() : (ObjectNode) JSON.readTree(stored);
    }

    private static String nodeUrl(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host");
    }
}
