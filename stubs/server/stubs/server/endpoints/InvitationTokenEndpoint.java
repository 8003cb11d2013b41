/*
 * Server stand-in endpoints (ACT): invitation tokens of the accounts kept by AccountEndpoint.
 *   POST /tokens/invitations/validate {code, token, page, form} → the PIN mailed under that temporary token
 *        ("pin_tokens": {token: {pin, email}}) is checked: {"token": <the e-mail's invitation token>} (an account is
 *        made for a new e-mail); a wrong PIN: 401 {"error": "invalid_code", "error_code": 1161}, a temporary token no longer
 *        held (its PIN was used): 401 {"error": "expired_code", "error_code": 1159} (the platform's codes the e-mail page reads)
 *   POST /tokens/invitations/revoke {token} → the token is withdrawn from its account: {"url": ""}
 */
package stubs.server.endpoints;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.UUID;

import stubs.server.StubData;
import stubs.server.StubEndpoint;

public final class InvitationTokenEndpoint implements StubEndpoint {

    @Override
    public String path() {
        return "/tokens/invitations/";
    }

    @Override
    public void handle(HttpExchange exchange, StubData data) throws IOException {
        String action = exchange.getRequestURI().getPath().substring(path().length());
        if (!"POST".equals(exchange.getRequestMethod())) {
            StubEndpoint.send(exchange, 405, "{\"error\":\"method not allowed\"}");
            return;
        }
        ObjectNode body = (ObjectNode) AccountEndpoint.JSON.readTree(StubEndpoint.body(exchange));
        synchronized (AccountEndpoint.class) {
            ObjectNode accounts = AccountEndpoint.document(data, "accounts");
            if ("validate".equals(action)) {
                ObjectNode pins = AccountEndpoint.document(data, "pin_tokens");
                ObjectNode pin = (ObjectNode) pins.get(body.path("token").asText(""));
                if (pin == null || !pin.path("pin").asText().equals(body.path("code").asText())) {
                    StubEndpoint.send(exchange, 401, pin == null ? "{\"error\":\"expired_code\",\"error_code\":1159}"
                            : "{\"error\":\"invalid_code\",\"error_code\":1161}");
                    return;
                }
                String email = pin.path("email").asText();
                if (!accounts.has(email)) accounts.putObject(email).put("password", "");
                ObjectNode account = (ObjectNode) accounts.get(email);
                if (account.path("token").asText("").isEmpty()) account.put("token", UUID.randomUUID().toString());
                pins.remove(body.path("token").asText());
                data.put("accounts", accounts.toString());
                data.put("pin_tokens", pins.toString());
                AccountEndpoint.reply(exchange, AccountEndpoint.JSON.createObjectNode().put("token", account.path("token").asText()));
            } else if ("revoke".equals(action)) {
                String owner = AccountEndpoint.ownerOfToken(accounts, body.path("token").asText(""));
                if (owner != null) {
                    ((ObjectNode) accounts.get(owner)).put("token", "");
                    data.put("accounts", accounts.toString());
                }
                AccountEndpoint.reply(exchange, AccountEndpoint.JSON.createObjectNode().put("url", ""));
            } else {
                StubEndpoint.send(exchange, 404, "{\"error\":\"not found\"}");
            }
        }
    }
}
