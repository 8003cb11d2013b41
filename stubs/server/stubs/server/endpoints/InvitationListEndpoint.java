/*
 * Server stand-in endpoint (EVL): GET /tokens/invitations (Authorization: Bearer <account token>) → the
 * invitations of the account (AccountEndpoint's "accounts") holding that token, from the data document "invitations"
 * ({email: {invitations: [{actcode, eid, pid}], categories: [{id, title}]}}), with the account's e-mail ("account"); 401 for a token no account holds.
 */
package stubs.server.endpoints;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import stubs.server.StubData;
import stubs.server.StubEndpoint;

/** GET /tokens/invitations: the invitations of the account whose token the request carries. */
public final class InvitationListEndpoint implements StubEndpoint {

    @Override
    public String path() {
        return "/tokens/invitations";
    }

    @Override
    public void handle(HttpExchange exchange, StubData data) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String token = auth == null ? "" : auth.replaceFirst("^Bearer ", "");
        Iterator<Map.Entry<String, JsonNode>> accounts = EventActivationEndpoint.document(data, "accounts").fields();
        while (accounts.hasNext()) {
            Map.Entry<String, JsonNode> account = accounts.next();
            if (!token.isEmpty() && token.equals(account.getValue().path("token").asText())) {
                JsonNode held = EventActivationEndpoint.document(data, "invitations").get(account.getKey());
                com.fasterxml.jackson.databind.node.ObjectNode answer = held != null ? ((com.fasterxml.jackson.databind.node.ObjectNode) held).deepCopy()
                        : (com.fasterxml.jackson.databind.node.ObjectNode) AccountEndpoint.JSON.readTree("{\"invitations\":[],\"categories\":[]}");
                StubEndpoint.send(exchange, 200, answer.put("account", account.getKey()).toString());
                return;
            }
        }
        StubEndpoint.send(exchange, 401, "{\"error_code\":401}");
    }
}
