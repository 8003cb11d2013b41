/*
 * A retry rule for HTTP calls. When the response carries a redirect URL, it returns a new request
 * to that URL with the same body and API key; otherwise it returns null.
 */
package app;

public final class UrlResultCombiner implements RetryStrategy {
    @Override
    public final Object shouldRetry(Object input, Object result) {
        HttpBackend.Request request = (HttpBackend.Request) input;
        HttpBackend.Response response = (HttpBackend.Response) result;
        return response.redirectUrl != null ? new HttpBackend.Request(response.redirectUrl, request.body, request.apiKey) : null;
    }
}
