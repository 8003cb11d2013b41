/*
 * load receives a request together with an ErrorCallback, and cancel receives only the request.
 */
package o;

public interface Loader<T> {
    void cancel(LoadRequest<T> request);

    void load(LoadRequest<T> request, ErrorCallback errorCallback);
}
