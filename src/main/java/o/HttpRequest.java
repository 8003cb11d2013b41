package o;

import java.io.IOException;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** One HTTP request to a URL with its headers, sent with OkHttp: GET (execute/enqueue) or POST. */
public class HttpRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public final String url;
    public final Headers headers;
    public MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

    public HttpRequest(String url) {
        this(url, null);
    }

    public HttpRequest(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers == null ? Headers.of() : Headers.of(headers);
    }

    /** GET, waiting for the answer. */
    public Response execute() throws IOException {
        return CLIENT.newCall(new Request.Builder().url(url).headers(headers).get().build()).execute();
    }

    /** GET with the query parameters added to the URL, answered to callback. */
    public void enqueue(Map<String, String> queryParams, Callback callback) {
        HttpUrl.Builder target = HttpUrl.get(url).newBuilder();
        if (queryParams != null) {
            for (Map.Entry<String, String> param : queryParams.entrySet()) {
                target.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        CLIENT.newCall(new Request.Builder().url(target.build()).headers(headers).get().build()).enqueue(callback);
    }

    /** POST of body (as mediaType), waiting for the answer. */
    public Response post(byte[] body) throws IOException {
        RequestBody requestBody = RequestBody.create(body, mediaType);
        return CLIENT.newCall(new Request.Builder().url(url).headers(headers).post(requestBody).build()).execute();
    }
}
