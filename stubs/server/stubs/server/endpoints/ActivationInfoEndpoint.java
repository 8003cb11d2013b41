/* Server stand-in endpoint (START): the activation info the landing page loads (GET /activation_info). */
package stubs.server.endpoints;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

import stubs.server.StubData;
import stubs.server.StubEndpoint;

public final class ActivationInfoEndpoint implements StubEndpoint {

    @Override
    public String path() {
        return "/activation_info";
    }

    @Override
    public void handle(HttpExchange exchange, StubData data) throws IOException {
        switch (exchange.getRequestMethod()) {
            case "GET": {
                String info = data.get("activation_info");
                if (info == null) StubEndpoint.send(exchange, 404, "{\"error\":\"no activation info\"}");
                else StubEndpoint.send(exchange, 200, info);
                break;
            }
            case "PUT": {
                data.put("activation_info", StubEndpoint.body(exchange));
                StubEndpoint.send(exchange, 204, "");
                break;
            }
            default:
                StubEndpoint.send(exchange, 405, "{\"error\":\"method not allowed\"}");
        }
    }
}
