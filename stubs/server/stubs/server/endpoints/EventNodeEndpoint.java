/*
 * Server stand-in endpoint (NET): the event node's session API under /api/v1/eid/<eid>/…
 * POST renew-session renews the attendee's session when the X-Auth-Key header holds the key the node keeps for
 * that event (document "sessions": eid → {authKey, renewals, lapsed}); the renewal is counted there. Any other key gets 401.
 * A session the node has let lapse ("lapsed": true, set in the data) has every other request with its key refused with 401
 * until renew-session renews it.
 * GET of any other path is a nav doc's URL data source (`<nodeUrl>/api/v1/eid/<eid>` + its url): each call is kept in
 * "data_source_calls" (eid, path, query, its Cache-Control header); the answer is what "data_sources" holds for that eid
 * and path (404 when it holds none).
 * POST <eid>/analytics/events (the event's analytics path, ANA) keeps each post in "analytics_events" (eid, query, body).
 */
package stubs.server.endpoints;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

import stubs.server.StubData;
import stubs.server.StubEndpoint;

public final class EventNodeEndpoint implements StubEndpoint {

    private static final ObjectMapper JSON = new ObjectMapper();

    @Override
    public String path() {
        return "/api/v1/eid/";
    }

    @Override
    public void handle(HttpExchange exchange, StubData data) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring(path().length()).split("/");
        if (!(parts.length == 2 && "renew-session".equals(parts[1])) && lapsed(exchange, data, parts[0])) {
            StubEndpoint.body(exchange);
            StubEndpoint.send(exchange, 401, "{\"error_code\":401}");
            return;
        }
        if (parts.length >= 3 && "liveStream".equals(parts[1])) {
            LiveStreamEndpoint.handle(exchange, data, parts); // LIVE's node calls
            return;
        }
        if (parts.length == 5 && "log".equals(parts[1]) && "live-stream".equals(parts[2]) && "reactions".equals(parts[4])) {
            LiveStreamEndpoint.handle(exchange, data, new String[] {parts[0], "liveStream", parts[3], "reactions"}, false); // LIVE's claps
            return;
        }
        if (parts.length > 2 && "media".equals(parts[1])) { // a live stream's media on the node (LIVE)
            MediaEndpoint.serve(exchange, data, String.join("/", java.util.Arrays.copyOfRange(parts, 2, parts.length)));
            return;
        }
        if (parts.length >= 3 && "video-calls".equals(parts[1])) {
            VideoCallEndpoint.handle(exchange, data, parts); // LIVE's video-call calls
            return;
        }
        if (parts.length > 2 && "scripts".equals(parts[1])) { // app scripts (FUNC's AppScriptEndpoint)
            AppScriptEndpoint.handle(exchange, data, parts[0], String.join("/", java.util.Arrays.copyOfRange(parts, 2, parts.length)));
            return;
        }
        if (parts.length > 1 && "files".equals(parts[1])) {
            NodeFilesEndpoint.handle(exchange, data, parts[0], java.util.Arrays.copyOfRange(parts, 1, parts.length));
            return;
        }
        if (parts.length == 3 && "analytics".equals(parts[1]) && "events".equals(parts[2]) && "POST".equals(exchange.getRequestMethod())) {
            analyticsEvents(exchange, data, parts[0]); // ANA's PrireRo events
            return;
        }
        if (PushEndpoint.handles(exchange.getRequestMethod(), parts)) { // PUSH's device calls
            PushEndpoint.handle(exchange, data, parts);
            return;
        }
        // EVL's node calls: activation and app scripts (EventActivationEndpoint).
        if (parts.length == 2 && "activate".equals(parts[1]) && "POST".equals(exchange.getRequestMethod())) {
            EventActivationEndpoint.activate(exchange, data, parts[0]);
            return;
        }
        if (parts.length > 2 && "js".equals(parts[1]) && "POST".equals(exchange.getRequestMethod())) {
            EventActivationEndpoint.script(exchange, data, parts[0], String.join("/", java.util.Arrays.copyOfRange(parts, 2, parts.length)));
            return;
        }
        if (parts.length >= 2 && "GET".equals(exchange.getRequestMethod()) && PaginatedListEndpoint.find(data, parts[0],
                String.join("/", java.util.Arrays.copyOfRange(parts, 1, parts.length))) != null) { // AGD's paginated lists
            PaginatedListEndpoint.handle(exchange, PaginatedListEndpoint.find(data, parts[0], String.join("/", java.util.Arrays.copyOfRange(parts, 1, parts.length))));
            return;
        }
        if (parts.length >= 2 && !"renew-session".equals(parts[1]) && "GET".equals(exchange.getRequestMethod())) {
            dataSource(exchange, data, parts[0], String.join("/", java.util.Arrays.copyOfRange(parts, 1, parts.length)));
            return;
        }
        if (parts.length != 2 || !"renew-session".equals(parts[1])) {
            StubEndpoint.send(exchange, 404, "{\"error\":\"no such node call\"}");
            return;
        }
        if (!"POST".equals(exchange.getRequestMethod())) {
            StubEndpoint.send(exchange, 405, "{\"error\":\"method not allowed\"}");
            return;
        }
        StubEndpoint.body(exchange);
        synchronized (data) {
            String stored = data.get("sessions");
            ObjectNode sessions = stored == null ? JSON.createObjectNode() : (ObjectNode) JSON.readTree(stored);
            ObjectNode session = (ObjectNode) sessions.get(parts[0]);
            String key = exchange.getRequestHeaders().getFirst("X-Auth-Key");
            if (session == null || key == null || !key.equals(session.path("authKey").asText())) {
                StubEndpoint.send(exchange, 401, "{\"error_code\":401}");
                return;
            }
            session.put("renewals", session.path("renewals").asInt() + 1);
            session.remove("lapsed");
            data.put("sessions", JSON.writeValueAsString(sessions));
            StubEndpoint.send(exchange, 200, "{\"eid\":" + JSON.writeValueAsString(parts[0]) + ",\"renewed\":true}");
        }
    }

    /** Whether the request holds the key of the event's session that the node has let lapse. */
    private static boolean lapsed(HttpExchange exchange, StubData data, String eid) throws IOException {
        String stored = data.get("sessions");
        com.fasterxml.jackson.databind.JsonNode session = stored == null ? null : JSON.readTree(stored).get(eid);
        String key = exchange.getRequestHeaders().getFirst("X-Auth-Key");
        return session != null && session.path("lapsed").asBoolean() && key != null && key.equals(session.path("authKey").asText());
    }

    /** The event's analytics path (`<eid>/analytics/events`): each post (one event or a batch) is kept in "analytics_events". */
    private static void analyticsEvents(HttpExchange exchange, StubData data, String eid) throws IOException {
        com.fasterxml.jackson.databind.JsonNode body = JSON.readTree(StubEndpoint.body(exchange));
        synchronized (data) {
            String stored = data.get("analytics_events");
            com.fasterxml.jackson.databind.node.ArrayNode posts = stored == null ? JSON.createArrayNode()
                    : (com.fasterxml.jackson.databind.node.ArrayNode) JSON.readTree(stored);
            posts.addObject().put("eid", eid).put("query", exchange.getRequestURI().getQuery()).set("body", body);
            data.put("analytics_events", JSON.writeValueAsString(posts));
        }
        StubEndpoint.send(exchange, 200, "{\"received\":true}");
    }

    private static void dataSource(HttpExchange exchange, StubData data, String eid, String path) throws IOException {
        synchronized (data) {
            String stored = data.get("data_source_calls");
            com.fasterxml.jackson.databind.node.ArrayNode calls = stored == null ? JSON.createArrayNode()
                    : (com.fasterxml.jackson.databind.node.ArrayNode) JSON.readTree(stored);
            calls.addObject().put("eid", eid).put("path", path).put("query", exchange.getRequestURI().getQuery())
                    .put("cache_control", exchange.getRequestHeaders().getFirst("Cache-Control"));
            data.put("data_source_calls", JSON.writeValueAsString(calls));
        }
        String sources = data.get("data_sources");
        com.fasterxml.jackson.databind.JsonNode answer = sources == null ? null : JSON.readTree(sources).path(eid).get(path);
        if (answer == null) {
            StubEndpoint.send(exchange, 404, "{\"error\":\"no such data source\"}");
            return;
        }
        StubEndpoint.send(exchange, 200, JSON.writeValueAsString(answer));
    }
}
