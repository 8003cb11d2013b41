/*
 * Server stand-in endpoint (AGD): a paginated list's remote data source and its filter options, under the
 * event node's GET <eid>/<path> (dispatched from EventNodeEndpoint). The document "paginated_lists" holds, per eid
 * and path, either a list ({"documents": […], "page_size": n}) or filter options (filter key → values), answered as is.
 * A list answers {"documents": one page, "bookmark": the next page's bookmark or ""}: the request's bookmark is where
 * the page starts, "search" keeps the documents with a text field holding it (ignoring case), and any other query
 * parameter (a filter key, values joined by ",") keeps the documents whose field of that name is one of the values.
 */
package stubs.server.endpoints;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.server.StubData;
import stubs.server.StubEndpoint;

public final class PaginatedListEndpoint {

    private static final ObjectMapper JSON = new ObjectMapper();

    private PaginatedListEndpoint() {
    }

    /** What "paginated_lists" holds for this eid and path, or null. */
    static JsonNode find(StubData data, String eid, String path) throws IOException {
        String stored = data.get("paginated_lists");
        return stored == null ? null : JSON.readTree(stored).path(eid).get(path);
    }

    static void handle(HttpExchange exchange, JsonNode entry) throws IOException {
        if (!entry.has("documents")) {
            StubEndpoint.send(exchange, 200, JSON.writeValueAsString(entry));
            return;
        }
        Map<String, String> query = StubEndpoint.query(exchange);
        String search = query.getOrDefault("search", "").toLowerCase(Locale.ROOT);
        List<JsonNode> kept = new ArrayList<>();
        for (JsonNode doc : entry.get("documents")) {
            if (matches(doc, search, query)) {
                kept.add(doc);
            }
        }
        int size = Math.max(1, entry.path("page_size").asInt(50));
        int start;
        try {
            start = Integer.parseInt(query.getOrDefault("bookmark", "0"));
        } catch (NumberFormatException e) {
            start = 0;
        }
        start = Math.max(0, Math.min(start, kept.size()));
        int end = Math.min(kept.size(), start + size);
        ObjectNode answer = JSON.createObjectNode();
        ArrayNode page = answer.putArray("documents");
        kept.subList(start, end).forEach(page::add);
        answer.put("bookmark", end < kept.size() ? String.valueOf(end) : "");
        StubEndpoint.send(exchange, 200, JSON.writeValueAsString(answer));
    }

    private static boolean matches(JsonNode doc, String search, Map<String, String> query) {
        if (!search.isEmpty()) {
            boolean found = false;
            for (JsonNode field : doc) {
                if (field.isTextual() && field.asText().toLowerCase(Locale.ROOT).contains(search)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        for (Map.Entry<String, String> param : query.entrySet()) {
            if (param.getKey().equals("search") || param.getKey().equals("bookmark")) {
                continue;
            }
            List<String> values = Arrays.asList(param.getValue().split(","));
            if (!values.contains(doc.path(param.getKey()).asText())) {
                return false;
            }
        }
        return true;
    }
}
