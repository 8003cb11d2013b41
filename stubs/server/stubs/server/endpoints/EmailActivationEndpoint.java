/*
 * Server stand-in endpoint (ACT): the e-mail activation.
 *   POST /activation/email {email, language, branding, scheme, page} → a PIN is "mailed" to the address: the mail is
 *        kept in the data document "mails" ([{to, pin, token}], newest last) and its PIN under a new temporary token in
 *        "pin_tokens" ({token: {pin, email}}, which InvitationTokenEndpoint's /tokens/invitations/validate checks);
 *        answer {token, email, create_account (no account has the e-mail yet), form (the form of activation page
 *        number `page` of the activation info, when it has one)}.
 *        An address not of the form a@b.c: 400 {"error_code": 1707}.
 */
package stubs.server.endpoints;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.UUID;

import stubs.server.StubData;
import stubs.server.StubEndpoint;

public final class EmailActivationEndpoint implements StubEndpoint {

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public String path() {
        return "/activation/email";
    }

    @Override
    public void handle(HttpExchange exchange, StubData data) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            StubEndpoint.send(exchange, 405, "{\"error\":\"method not allowed\"}");
            return;
        }
        JsonNode body = AccountEndpoint.JSON.readTree(StubEndpoint.body(exchange));
        String email = body.path("email").asText("").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            StubEndpoint.send(exchange, 400, "{\"error\":\"unknown_email\",\"error_code\":1707}");
            return;
        }
        synchronized (AccountEndpoint.class) {
            String token = UUID.randomUUID().toString();
            String pin = String.format("%06d", RANDOM.nextInt(1_000_000));
            ObjectNode pins = AccountEndpoint.document(data, "pin_tokens");
            pins.putObject(token).put("pin", pin).put("email", email);
            data.put("pin_tokens", pins.toString());

            String mailsJson = data.get("mails");
            ArrayNode mails = mailsJson == null ? AccountEndpoint.JSON.createArrayNode() : (ArrayNode) AccountEndpoint.JSON.readTree(mailsJson);
            mails.addObject().put("to", email).put("pin", pin).put("token", token);
            data.put("mails", mails.toString());

            ObjectNode answer = AccountEndpoint.JSON.createObjectNode()
                    .put("token", token)
                    .put("email", email)
                    .put("create_account", !AccountEndpoint.document(data, "accounts").has(email));
            String info = data.get("activation_info");
            JsonNode form = info == null ? null
                    : AccountEndpoint.JSON.readTree(info).path("pages").path(body.path("page").asInt(0)).get("form");
            answer.set("form", form != null && form.isObject() ? form : AccountEndpoint.JSON.createObjectNode());
            AccountEndpoint.reply(exchange, answer);
        }
    }
}
