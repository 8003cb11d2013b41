/*
 * Server stand-in node calls (LIVE): the event node's video-call API, reached through EventNodeEndpoint's
 * /api/v1/eid/<eid>/video-calls/… case (o.VideoCallUrls). Calls are kept in the document "video_calls":
 * "sessions" (sessionId → how many tokens were handed out for it), "live" (conversationId → whether its call is
 * live, as the data or a test sets it). The app sends these calls without the attendee's key (EventRepository's
 * fetchRaw/postValueOf), so none is asked for.
 *   GET  …/video-calls/session                    a new call session: {"sessionId"}
 *   POST …/video-calls/token                      {"sessionId", "videoCallId"}: the attendee's token for a known session:
 *                                                 {"token", "videoSessionConfig": {"apiKey", "sessionId"},
 *                                                 "embedded_url_enabled": false}; an unknown session answers 404
 *   GET  …/video-calls/<conversationId>/status    {"is_live"}
 */
package stubs.server.endpoints;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.UUID;

import stubs.server.StubData;
import stubs.server.StubEndpoint;

public final class VideoCallEndpoint {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final String API_KEY = "stub-video-api-key";

    private VideoCallEndpoint() {
    }

    /** parts: eid, "video-calls", then the rest of the path. */
    static void handle(HttpExchange exchange, StubData data, String[] parts) throws IOException {
        String method = exchange.getRequestMethod();
        String body = StubEndpoint.body(exchange);
        synchronized (data) {
            ObjectNode calls = (ObjectNode) JSON.readTree(orEmpty(data.get("video_calls")));
            ObjectNode sessions = calls.with("sessions");
            if (parts.length == 3 && "session".equals(parts[2]) && "GET".equals(method)) {
                String sessionId = UUID.randomUUID().toString();
                sessions.put(sessionId, 0);
                data.put("video_calls", JSON.writeValueAsString(calls));
                StubEndpoint.send(exchange, 200, JSON.createObjectNode().put("sessionId", sessionId).toString());
            } else if (parts.length == 3 && "token".equals(parts[2]) && "POST".equals(method)) {
                String sessionId = JSON.readTree(body.isEmpty() ? "{}" : body).path("sessionId").asText("");
                JsonNode tokens = sessions.get(sessionId);
                if (tokens == null) {
                    StubEndpoint.send(exchange, 404, "{\"error\":\"no such video call session\"}");
                    return;
                }
                sessions.put(sessionId, tokens.asInt() + 1);
                data.put("video_calls", JSON.writeValueAsString(calls));
                ObjectNode answer = JSON.createObjectNode().put("token", UUID.randomUUID().toString());
                answer.putObject("videoSessionConfig").put("apiKey", API_KEY).put("sessionId", sessionId);
                answer.put("embedded_url_enabled", false);
                StubEndpoint.send(exchange, 200, answer.toString());
            } else if (parts.length == 4 && "status".equals(parts[3]) && "GET".equals(method)) {
                boolean live = calls.path("live").path(parts[2]).asBoolean(false);
                StubEndpoint.send(exchange, 200, JSON.createObjectNode().put("is_live", live).toString());
            } else {
                StubEndpoint.send(exchange, 404, "{\"error\":\"no such video-call call\"}");
            }
        }
    }

    private static String orEmpty(String json) {
        return json == null ? "{}" : json;
    }
}
