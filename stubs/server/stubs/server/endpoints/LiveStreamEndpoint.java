/*
 * Server stand-in node calls (LIVE): the live-stream API of the event node, reached through
 * EventNodeEndpoint's /api/v1/eid/<eid>/liveStream/<streamId>[/…] case. Streams are kept in the document
 * "live_streams" (streamId → stream, questions, interactions, poll, votes, toggles, unsubscribed); the caller is the
 * attendee whose X-Auth-Key the node keeps for that event ("sessions", as for renew-session), others get 401.
 *   GET  …                          the stream
 *   GET  …/questions                the Q&A questions
 *   POST …/questions                {"question", "anonymous"}: a new question, "pending" while the stream moderates
 *                                   its Q&A (qna_moderation_enabled), else "approved"; answers the question
 *   GET  …/interactions             viewers and reactions
 *   GET  …/initial_state            current poll (with this attendee's answers), questions, viewers
 *   POST …/polls/<execId>/answers   {"answers": [...]}: kept per attendee (a word cloud adds them up, other polls
 *                                   replace them); answers the poll execution with results (percentage of voters
 *                                   per answer id) or the word-cloud words with their counts
 *   POST …/toggle                   {"item_id", "enabled"}: kept under toggles
 *   POST …/unsubscribe              counted under unsubscribed
 *   GET  …/reactions                the stream's reactions ({"claps"}); also at /api/v1/eid/<eid>/log/live-stream/<id>/reactions
 *                                   (the app's reactions log, which sends no auth key)
 *   POST …/reactions                {"claps": n}: added to the stream's interactions.reactions.claps, each send kept
 *                                   in reactions_sent
 */
package stubs.server.endpoints;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.server.StubData;
import stubs.server.StubEndpoint;

public final class LiveStreamEndpoint {

    private static final ObjectMapper JSON = new ObjectMapper();

    private LiveStreamEndpoint() {
    }

    /** parts: eid, "liveStream", streamId, then the rest of the path. */
    static void handle(HttpExchange exchange, StubData data, String[] parts) throws IOException {
        handle(exchange, data, parts, true);
    }

    /** The node's reactions log (…/log/live-stream/<id>/reactions) takes no auth key: [checkAuth] false. */
    static void handle(HttpExchange exchange, StubData data, String[] parts, boolean checkAuth) throws IOException {
        String method = exchange.getRequestMethod();
        String body = StubEndpoint.body(exchange);
        synchronized (data) {
            String key = exchange.getRequestHeaders().getFirst("X-Auth-Key");
            JsonNode session = JSON.readTree(orEmpty(data.get("sessions"))).path(parts[0]);
            if (checkAuth && (key == null || !key.equals(session.path("authKey").asText(null)))) {
                StubEndpoint.send(exchange, 401, "{\"error_code\":401}");
                return;
            }
            ObjectNode streams = (ObjectNode) JSON.readTree(orEmpty(data.get("live_streams")));
            JsonNode found = streams.get(parts[2]);
            if (!(found instanceof ObjectNode)) {
                StubEndpoint.send(exchange, 404, "{\"error\":\"no such live stream\"}");
                return;
            }
            ObjectNode stream = (ObjectNode) found;
            String call = parts.length == 3 ? "" : String.join("/", java.util.Arrays.copyOfRange(parts, 3, parts.length));
            String answer;
            if ("GET".equals(method) && call.isEmpty()) {
                answer = JSON.writeValueAsString(stream.path("stream"));
            } else if ("GET".equals(method) && "questions".equals(call)) {
                answer = JSON.writeValueAsString(stream.path("questions"));
            } else if ("POST".equals(method) && "questions".equals(call)) {
                JsonNode sent = JSON.readTree(body);
                ArrayNode questions = stream.path("questions") instanceof ArrayNode
                        ? (ArrayNode) stream.get("questions") : stream.putArray("questions");
                ObjectNode question = questions.addObject();
                question.put("id", "q" + (questions.size()));
                question.put("question", sent.path("question").asText());
                question.put("anonymous", sent.path("anonymous").asBoolean());
                question.put("status", stream.path("stream").path("qna_moderation_enabled").asBoolean() ? "pending" : "approved");
                question.put("votes", 0);
                answer = JSON.writeValueAsString(question);
            } else if ("GET".equals(method) && "interactions".equals(call)) {
                answer = JSON.writeValueAsString(stream.path("interactions"));
            } else if ("GET".equals(method) && "initial_state".equals(call)) {
                ObjectNode state = JSON.createObjectNode();
                if (stream.has("poll")) {
                    ObjectNode poll = stream.path("poll").deepCopy();
                    JsonNode mine = stream.path("votes").get(key);
                    poll.set("user_answers", mine == null ? JSON.createArrayNode() : mine.deepCopy());
                    state.set("poll", poll);
                }
                state.set("questions", stream.path("questions"));
                state.set("viewers", stream.path("interactions").path("viewers"));
                answer = JSON.writeValueAsString(state);
            } else if ("POST".equals(method) && parts.length == 6 && "polls".equals(parts[3]) && "answers".equals(parts[5])) {
                JsonNode execution = stream.path("poll").path("poll_execution");
                if (!parts[4].equals(execution.path("id").asText(null))) {
                    StubEndpoint.send(exchange, 404, "{\"error\":\"no such poll execution\"}");
                    return;
                }
                if (execution.path("voting_closed").asBoolean()) {
                    StubEndpoint.send(exchange, 409, "{\"error\":\"voting closed\"}");
                    return;
                }
                JsonNode sent = JSON.readTree(body).path("answers");
                ObjectNode votes = stream.has("votes") ? (ObjectNode) stream.get("votes") : stream.putObject("votes");
                boolean wordCloud = "word_cloud".equals(execution.path("type").asText());
                ArrayNode mine = wordCloud && votes.get(key) instanceof ArrayNode ? (ArrayNode) votes.get(key) : JSON.createArrayNode();
                for (JsonNode a : sent) mine.add(a.asText());
                votes.set(key, mine);
                ObjectNode result = execution.deepCopy();
                Map<String, Integer> counts = new LinkedHashMap<>();
                for (Iterator<JsonNode> it = votes.elements(); it.hasNext(); ) {
                    for (JsonNode a : it.next()) counts.merge(a.asText(), 1, Integer::sum);
                }
                if (wordCloud) {
                    ArrayNode words = result.putArray("words");
                    counts.forEach((word, n) -> words.addObject().put("text", word).put("votes", n));
                } else {
                    ObjectNode shares = result.putObject("results");
                    int voters = votes.size();
                    counts.forEach((id, n) -> shares.put(id, 100f * n / voters));
                }
                ((ObjectNode) stream.path("poll")).set("poll_execution", result);
                answer = JSON.writeValueAsString(result);
            } else if ("POST".equals(method) && "toggle".equals(call)) {
                JsonNode sent = JSON.readTree(body);
                ObjectNode toggles = stream.has("toggles") ? (ObjectNode) stream.get("toggles") : stream.putObject("toggles");
                toggles.put(sent.path("item_id").asText(), sent.path("enabled").asBoolean());
                answer = "{}";
            } else if ("GET".equals(method) && "reactions".equals(call)) {
                answer = JSON.writeValueAsString(stream.path("interactions").path("reactions"));
            } else if ("POST".equals(method) && "reactions".equals(call)) {
                int claps = JSON.readTree(body).path("claps").asInt();
                ObjectNode interactions = stream.has("interactions") ? (ObjectNode) stream.get("interactions") : stream.putObject("interactions");
                ObjectNode reactions = interactions.has("reactions") ? (ObjectNode) interactions.get("reactions") : interactions.putObject("reactions");
                reactions.put("claps", reactions.path("claps").asInt() + claps);
                (stream.has("reactions_sent") ? (ArrayNode) stream.get("reactions_sent") : stream.putArray("reactions_sent")).add(claps);
                answer = JSON.writeValueAsString(reactions);
            } else if ("POST".equals(method) && "unsubscribe".equals(call)) {
                stream.put("unsubscribed", stream.path("unsubscribed").asInt() + 1);
                answer = "{}";
            } else {
                StubEndpoint.send(exchange, 404, "{\"error\":\"no such live stream call\"}");
                return;
            }
            data.put("live_streams", JSON.writeValueAsString(streams));
            StubEndpoint.send(exchange, 200, answer);
        }
    }

    private static String orEmpty(String json) {
        return json == null ? "{}" : json;
    }
}
