/*
 * Server stand-in endpoint (ACT): the public app's activation code, asked at the activation info's `public_app_url`
 * when its `public_app` is on.
 *   GET /activation/public_app/<brand> → the data document "public_app_<brand>" ({"code": <activation code>}); 404 when the
 *        data holds none.
 */
package stubs.server.endpoints;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

import stubs.server.StubData;
import stubs.server.StubEndpoint;

public final class PublicAppEndpoint implements StubEndpoint {

    @Override
    public String path() {
        return "/activation/public_app/";
    }

    @Override
    public void handle(HttpExchange exchange, StubData data) throws IOException {
        String code = data.get("public_app_" + exchange.getRequestURI().getPath().substring(path().length()));
        if (code == null) {
            StubEndpoint.send(exchange, 404, "{\"error\":\"no public app\"}");
        } else {
            StubEndpoint.send(exchange, 200, code);
        }
    }
}
