/*
 * Server stand-in endpoint (ACT): the app lock's recovery e-mail.
 *   POST /app-lock/<appId>/reset {token} → the mail with the reset link is "sent": it is kept in the data document
 *        "app_lock_resets" ([{app, token}], newest last; the token carries the reset code and the account's e-mail);
 *        answer 200 {}. A missing token: 400 {"error":"missing_token"}.
 */
package stubs.server.endpoints;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

import stubs.server.StubData;
import stubs.server.StubEndpoint;

public final class AppLockResetEndpoint implements StubEndpoint {

    @Override
    public String path() {
        return "/app-lock/";
    }

    @Override
    public void handle(HttpExchange exchange, StubData data) throws IOException {
        String rest = exchange.getRequestURI().getPath().substring(path().length());
        if (!"POST".equals(exchange.getRequestMethod()) || !rest.endsWith("/reset")) {
            StubEndpoint.send(exchange, 405, "{\"error\":\"method not allowed\"}");
            return;
        }
        String app = rest.substring(0, rest.length() - "/reset".length());
        JsonNode body = AccountEndpoint.JSON.readTree(StubEndpoint.body(exchange));
        String token = body.path("token").asText("");
        if (token.isEmpty()) {
            StubEndpoint.send(exchange, 400, "{\"error\":\"missing_token\"}");
            return;
        }
        synchronized (AccountEndpoint.class) {
            String json = data.get("app_lock_resets");
            ArrayNode resets = json == null ? AccountEndpoint.JSON.createArrayNode() : (ArrayNode) AccountEndpoint.JSON.readTree(json);
            resets.addObject().put("app", app).put("token", token);
            data.put("app_lock_resets", resets.toString());
        }
        StubEndpoint.send(exchange, 200, "{}");
    }
}
