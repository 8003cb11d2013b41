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
    private final Map<Integer, Pair<String, Integer>> viewOwners = new HashMap<>();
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

        // The key is the hash of the (uri, id) pair; the stored owner pair tells apart pairs with
        // equal hashes.
        final Pair<String, Integer> owner = new Pair<>(uri, id);
        final Integer cacheKey = owner.hashCode();
        RequestInterceptingWebView view = owner.equals(viewOwners.get(cacheKey)) ? views.get(cacheKey) : null;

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
                    viewOwners.put(cacheKey, owner);
                } else if (owner.equals(viewOwners.get(cacheKey))) {
                    view = views.get(cacheKey);
                }
            }
        }

        return view;
    }
}
