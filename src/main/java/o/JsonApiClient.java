/*
 * Wraps a fixed endpoint URL and header set so callers can send objects serialized by
 * ObjectMapperFactory's mapper as POST bodies, or issue GET requests, through the client returned
 * by HttpClientHolder. The constructor fixes the headers once, and every request method reuses
 * them; POST methods also attach the UTF-8 JSON media type to the body. Synchronous calls return
 * the OkHttp Response, which the caller must close, while getAsync hands the outcome to a
 * Callback.
 */
package o;

import com.prirero.android.utils.ObjectMapperFactory;

import java.io.IOException;
import java.net.MalformedURLException;
import java.nio.charset.CharacterCodingException;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class JsonApiClient {
    public Headers headers;
    /**
     * Used as the content type of every POST body; it is separate from the Content-Type header set
     * in the constructor.
     */
    public MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
    public String url;

    public JsonApiClient(String str) {
        this(str, (Map<String, String>) null);
    }

    public JsonApiClient(String str, Map<String, String> map) {
        HttpClientHolder.ensureInitialized();
        this.url = str;
        Headers.Builder builder = new Headers.Builder();
        // Without custom headers, default to JSON content negotiation.
        if (map == null || map.isEmpty()) {
            builder.add("Accept", "application/json");
            builder.add("Content-Type", "application/json");
        } else {
            // Custom headers replace the JSON defaults entirely, so a caller that still needs
            // Accept or Content-Type must include them in the map.
            for (Map.Entry next : map.entrySet()) {
                builder.add((String) next.getKey(), (String) next.getValue());
            }
        }
        this.headers = builder.build();
    }

    /**
     * Builds the same POST that post(Object) sends but does not run it, so the caller can pass it
     * to execute later.
     */
    public final Request buildRequest(Object obj) throws IOException {
        return new Request.Builder().url(this.url).post(RequestBody.create(this.mediaType, ObjectMapperFactory.getMapper().writeValueAsBytes(obj))).headers(this.headers).build();
    }

    public static Response execute(Request request) throws IOException {
        return HttpClientHolder.getClient().newCall(request).execute();
    }

    public final Response post(Object obj) throws IOException {
        return postBytes(ObjectMapperFactory.getMapper().writeValueAsBytes(obj));
    }

    public final Response post(Object obj, Map<String, String> map) throws IOException {
        // Unlike post(Object), the stored URL is passed through UrlBuilder together with the given
        // map before the request is built.
        return HttpClientHolder.getClient().newCall(new Request.Builder().url(UrlBuilder.build(this.url, map)).post(RequestBody.create(this.mediaType, ObjectMapperFactory.getMapper().writeValueAsBytes(obj))).headers(this.headers).build()).execute();
    }

    public final Response postBytes(byte[] bArr) throws IOException {
        return HttpClientHolder.getClient().newCall(new Request.Builder().url(this.url).post(RequestBody.create(this.mediaType, bArr)).headers(this.headers).build()).execute();
    }

    public final void getAsync(Map<String, String> map, Callback callback) throws MalformedURLException, CharacterCodingException {
        // enqueue returns at once and the callback runs later on an OkHttp thread; exceptions from
        // UrlBuilder are thrown here, before anything is queued.
        HttpClientHolder.getClient().newCall(new Request.Builder().url(UrlBuilder.build(this.url, map)).get().headers(this.headers).build()).enqueue(callback);
    }

    public final Response get() throws IOException {
        // Routes the bare URL through UrlBuilder with no map, while the single-argument POST
        // methods use the URL as stored.
        return HttpClientHolder.getClient().newCall(new Request.Builder().url(UrlBuilder.build(this.url, (Map<String, String>) null)).get().headers(this.headers).build()).execute();
    }
}
