/* Server stand-in endpoint (UI): the branding of one brand, GET /branding/<brand> (PUT stores a new one). */
package stubs.server.endpoints;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

import stubs.server.StubData;
import stubs.server.StubEndpoint;

public final class BrandingEndpoint implements StubEndpoint {

    @Override
    public String path() {
        return "/branding/";
    }

    @Override
    public void handle(HttpExchange exchange, StubData data) throws IOException {
        String brand = exchange.getRequestURI().getPath().substring(path().length());
        if (brand.isEmpty() || brand.contains("/")) {
            StubEndpoint.send(exchange, 404, "{\"error\":\"no such brand\"}");
            return;
        }
        String name = "branding_" + brand;
        switch (exchange.getRequestMethod()) {
            case "GET": {
                String branding = data.get(name);
                if (branding == null) StubEndpoint.send(exchange, 404, "{\"error\":\"no branding for " + brand + "\"}");
                else StubEndpoint.send(exchange, 200, branding);
                break;
            }
            case "PUT": {
                data.put(name, StubEndpoint.body(exchange));
                StubEndpoint.send(exchange, 204, "");
                break;
            }
            default:
                StubEndpoint.send(exchange, 405, "{\"error\":\"method not allowed\"}");
        }
    }
}
