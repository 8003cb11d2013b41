/*
 * Server stand-in endpoint (ACT): the third-party-login form of an activation page (its `endpoint`), standing in
 * for the third-party sign-in provider (no real provider is asked).
 *   POST /activation/tpl/<client> {field id: value …} (header branding) → the call is kept in the data document
 *        "tpl_logins" ([{client, branding, fields}], newest last). The provider's accounts are the data document
 *        "tpl_accounts_<client>" ({<login>: {"password": …, "account_name": …, "invitations": [{"actcode": …}], "url": …}}),
 *        the login being the form's "login" (or "email") field: a known login with its password answers that account
 *        (without its password); anything else is 401 {"error_code": 1704}.
 */
package stubs.server.endpoints;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

import stubs.server.StubData;
import stubs.server.StubEndpoint;

public final class ThirdPartyLoginEndpoint implements StubEndpoint {

    @Override
    public String path() {
        return "/activation/tpl/";
    }

    @Override
    public void handle(HttpExchange exchange, StubData data) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            StubEndpoint.send(exchange, 405, "{\"error\":\"method not allowed\"}");
            return;
        }
        String client = exchange.getRequestURI().getPath().substring(path().length());
        JsonNode fields = AccountEndpoint.JSON.readTree(StubEndpoint.body(exchange));
        synchronized (AccountEndpoint.class) {
            String json = data.get("tpl_logins");
            ArrayNode calls = json == null ? AccountEndpoint.JSON.createArrayNode() : (ArrayNode) AccountEndpoint.JSON.readTree(json);
            ObjectNode call = calls.addObject().put("client", client)
                    .put("branding", exchange.getRequestHeaders().getFirst("branding"));
            call.set("fields", fields);
            data.put("tpl_logins", calls.toString());

            String accounts = data.get("tpl_accounts_" + client);
            String login = fields.path("login").asText(fields.path("email").asText("")).trim();
            JsonNode account = accounts == null ? null : AccountEndpoint.JSON.readTree(accounts).get(login);
            if (account == null || !account.path("password").asText().equals(fields.path("password").asText())) {
                StubEndpoint.send(exchange, 401, "{\"error\":\"unknown_login\",\"error_code\":1704}");
                return;
            }
            ObjectNode answer = ((ObjectNode) account).deepCopy();
            answer.remove("password");
            AccountEndpoint.reply(exchange, answer);
        }
    }
}
