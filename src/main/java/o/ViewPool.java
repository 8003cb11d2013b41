package o;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide pool of the nav screens' web views (RequestInterceptingWebView, the tree's PooledView) keyed by uri and id.
 */
public class ViewPool {
    private static ViewPool instance;

    public Map<Integer, RequestInterceptingWebView> views = new HashMap<>();
    /**
     * Posts to the main looper, so cleanup runs on the UI thread.
     */
    public Handler cleanupHandler = new ViewCleanupHandler(Looper.getMainLooper());

    static {
        // Forces the shared instance's class to be initialized first.
        EagerSingleton preloaded = EagerSingleton.INSTANCE;
    }

    public static ViewPool getInstance() {
        ViewPool pool;
        // Lazy creation under the class lock, so concurrent callers share one instance.
        synchronized (ViewPool.class) {
            if (instance == null) {
                instance = new ViewPool();
            }
            pool = instance;
        }

        return pool;
    }

    public final RequestInterceptingWebView obtainView(Context context, String uri, Map<String, String> headers, boolean cacheEnabled,
            int id) throws RuntimeException {

        // The key is only the hash of the (uri, id) pair, so two pairs with equal hashes share one
        // entry.
        final Integer cacheKey = new Pair<>(uri, id).hashCode();
        RequestInterceptingWebView view = views.get(cacheKey);

        // A view can have only one parent, so a cached view is detached before being handed out
        // again.
        if (cacheEnabled && view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        } else {
            view = new RequestInterceptingWebView(context);
            view.loadUrlWithAuth(uri, headers);

            if (cacheEnabled) {
                if (!views.containsKey(cacheKey)) {
                    views.put(cacheKey, view);
                } else {
                    view = views.get(cacheKey);
                }
            }
        }

        return view;
    }
}
