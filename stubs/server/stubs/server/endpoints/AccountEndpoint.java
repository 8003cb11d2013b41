/*
 * Server stand-in endpoints (ACT): the account API. Accounts are kept in the data document "accounts"
 * ({email: {password, branding, scheme, token}}), so what the app sends stays.
 *   GET  /account/exists?email=&branding=&scheme=   → {"exists": …}
 *   POST /account/signup   {email, password, branding, scheme} → {"ok": true} for a new e-mail, {"ok": false} else
 *   POST /account/signin   {email, password, …}   → {"token": <the account's invitation token>} or {"error": "invalid_credentials"}
 *   POST /account/password/reset  {email, scheme, …} → {"ok": …}; keeps a reset token in "password_resets" ({token: email})
 *        and "mails" it ("mails": [{to, link: "<scheme>://resetpassword?token=<token>"}])
 *   POST /account/password/change {token, password} → {"ok": …} (token: a reset token or an account's token)
 *   POST /account/password/check  {password}      → {"score": 0…3}
 */
package stubs.server.endpoints;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import stubs.server.StubData;
import stubs.server.StubEndpoint;

public final class AccountEndpoint implements StubEndpoint {

    static final ObjectMapper JSON = new ObjectMapper();

    @Override
    public String path() {
        return "/account/";
    }

    @Override
    public void handle(HttpExchange exchange, StubData data) throws IOException {
        String action = exchange.getRequestURI().getPath().substring(path().length());
        synchronized (AccountEndpoint.class) {
            ObjectNode accounts = document(data, "accounts");
            if ("exists".equals(action)) {
                String email = StubEndpoint.query(exchange).getOrDefault("email", "");
                reply(exchange, JSON.createObjectNode().put("exists", accounts.has(email)));
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                StubEndpoint.send(exchange, 405, "{\"error\":\"method not allowed\"}");
                return;
            }
            ObjectNode body = (ObjectNode) JSON.readTree(StubEndpoint.body(exchange));
            String email = body.path("email").asText("");
            switch (action) {
                case "signup": {
                    boolean isNew = !email.isEmpty() && !accounts.has(email);
                    if (isNew) {
                        accounts.putObject(email)
                                .put("password", body.path("password").asText())
                                .put("branding", body.path("branding").asText())
                                .put("scheme", body.path("scheme").asText())
                                .put("token", UUID.randomUUID().toString());
                        data.put("accounts", accounts.toString());
                    }
                    reply(exchange, JSON.createObjectNode().put("ok", isNew));
                    return;
                }
                case "signin": {
                    ObjectNode account = (ObjectNode) accounts.get(email);
                    if (account != null && account.path("password").asText().equals(body.path("password").asText())) {
                        if (account.path("token").asText("").isEmpty()) {
                            account.put("token", UUID.randomUUID().toString());
                            data.put("accounts", accounts.toString());
                        }
                        reply(exchange, JSON.createObjectNode().put("token", account.path("token").asText()));
                    } else {
                        reply(exchange, JSON.createObjectNode().put("error", "invalid_credentials"));
                    }
                    return;
                }
                case "password/reset": {
                    boolean known = accounts.has(email);
                    if (known) {
                        ObjectNode resets = document(data, "password_resets");
                        String token = UUID.randomUUID().toString();
                        resets.put(token, email);
                        data.put("password_resets", resets.toString());
                        // the reset "mail" carries the app's link to its password-change page
                        ArrayNode mails = data.get("mails") == null ? JSON.createArrayNode() : (ArrayNode) JSON.readTree(data.get("mails"));
                        mails.addObject().put("to", email).put("link", body.path("scheme").asText() + "://resetpassword?token=" + token);
                        data.put("mails", mails.toString());
                    }
                    reply(exchange, JSON.createObjectNode().put("ok", known));
                    return;
                }
                case "password/change": {
                    String token = body.path("token").asText("");
                    ObjectNode resets = document(data, "password_resets");
                    String owner = resets.has(token) ? resets.get(token).asText() : ownerOfToken(accounts, token);
                    boolean changed = owner != null && accounts.has(owner);
                    if (changed) {
                        ((ObjectNode) accounts.get(owner)).put("password", body.path("password").asText());
                        resets.remove(token);
                        data.put("accounts", accounts.toString());
                        data.put("password_resets", resets.toString());
                    }
                    reply(exchange, JSON.createObjectNode().put("ok", changed));
                    return;
                }
                case "password/check":
                    reply(exchange, JSON.createObjectNode().put("score", score(body.path("password").asText(""))));
                    return;
                default:
                    StubEndpoint.send(exchange, 404, "{\"error\":\"not found\"}");
            }
        }
    }

    /** 0 (low) … 3 (very strong): one point each for length 8+, length 12+, and mixing letters, digits and signs. */
    static int score(String password) {
        int score = 0;
        if (password.length() >= 8) score++;
        if (password.length() >= 12) score++;
        boolean letter = password.chars().anyMatch(Character::isLetter);
        boolean digit = password.chars().anyMatch(Character::isDigit);
        boolean other = password.chars().anyMatch(c -> !Character.isLetterOrDigit(c));
        if (letter && digit && other) score++;
        return score;
    }

    static ObjectNode document(StubData data, String name) throws IOException {
        String json = data.get(name);
        return json == null ? JSON.createObjectNode() : (ObjectNode) JSON.readTree(json);
    }

    static String ownerOfToken(ObjectNode accounts, String token) {
        for (Iterator<Map.Entry<String, com.fasterxml.jackson.databind.JsonNode>> it = accounts.fields(); it.hasNext(); ) {
            Map.Entry<String, com.fasterxml.jackson.databind.JsonNode> entry = it.next();
            if (!token.isEmpty() && token.equals(entry.getValue().path("token").asText())) return entry.getKey();
        }
        return null;
    }

    static void reply(HttpExchange exchange, ObjectNode answer) throws IOException {
        StubEndpoint.send(exchange, 200, answer.toString());
    }
}
