/*
 * Adapts an OkHttp Callback to a NetworkCallbacks.Listener: only status 200 counts as success.
 */
package o;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class JsonRequestCallback implements Callback {
    private NetworkCallbacks.Listener listener;

    public JsonRequestCallback(NetworkCallbacks.Listener listener2) {
        this.listener = listener2;
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // Closing releases the body; the status code stays readable from the Response afterwards.
        response.close();
        if (response.code() == 200) {
            this.listener.onSuccess();
        } else {
            // Any other status, other 2xx codes included, reports an error with a null exception,
            // so listeners must accept null.
            this.listener.onError((IOException) null);
        }
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        this.listener.onError(iOException);
    }
}
