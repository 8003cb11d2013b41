/*
 * Server stand-in endpoint (ACT): the public-login form of an activation page (its `endpoint`).
 *   POST /activation/public/<form> {field id: value …} (headers branding, scheme) → the call is kept in the data
 *        document "public_logins" ([{form, branding, fields}], newest last). When the data holds "public_login_<form>"
 *        ({"code": <activation code>}), the form joins that event at once: {"url": "<scheme>://act?<code>"}.
 *        Otherwise the event's invitation is mailed to the form's "email" (kept in "mails": [{to, form}]): {"url": ""}.
 *        No e-mail address and no code: 400 {"error_code": 1601}.
 */
package stubs.server.endpoints;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

import stubs.server.StubData;
import stubs.server.StubEndpoint;

public final class PublicLoginEndpoint implements StubEndpoint {

    @Override
    public String path() {
        return "/activation/public/";
    }

    @Override
    public void handle(HttpExchange exchange, StubData data) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            StubEndpoint.send(exchange, 405, "{\"error\":\"method not allowed\"}");
            return;
        }
        String form = exchange.getRequestURI().getPath().substring(path().length());
        JsonNode fields = AccountEndpoint.JSON.readTree(StubEndpoint.body(exchange));
        synchronized (AccountEndpoint.class) {
            ArrayNode calls = list(data, "public_logins");
            ObjectNode call = calls.addObject().put("form", form)
                    .put("branding", exchange.getRequestHeaders().getFirst("branding"));
            call.set("fields", fields);
            data.put("public_logins", calls.toString());

            String direct = data.get("public_login_" + form);
            String email = fields.path("email").asText("").trim();
            if (direct != null) {
                String code = AccountEndpoint.JSON.readTree(direct).path("code").asText();
                AccountEndpoint.reply(exchange, AccountEndpoint.JSON.createObjectNode()
                        .put("url", exchange.getRequestHeaders().getFirst("scheme") + "://act?" + code));
            } else if (email.isEmpty()) {
                StubEndpoint.send(exchange, 400, "{\"error\":\"no_email\",\"error_code\":1601}");
            } else {
                ArrayNode mails = list(data, "mails");
                mails.addObject().put("to", email).put("form", form);
                data.put("mails", mails.toString());
                AccountEndpoint.reply(exchange, AccountEndpoint.JSON.createObjectNode().put("url", ""));
            }
        }
    }

    private static ArrayNode list(StubData data, String name) throws IOException {
        String json = data.get(name);
        return json == null ? AccountEndpoint.JSON.createArrayNode() : (ArrayNode) AccountEndpoint.JSON.readTree(json);
    }
}
