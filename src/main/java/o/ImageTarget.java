/*
 * Declares the callbacks a load target gets as a request starts, succeeds, fails or is cleared,
 * plus slots for its Request and its size-ready callbacks.
 */
package o;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;

import android.graphics.drawable.Drawable;

public interface ImageTarget<R> extends LifecycleListener {
    void onLoadStarted(Drawable drawable);

    void onResourceReady(R resource);

    void onLoadCleared(Drawable drawable);

    void addCallback(SizeReadyCallback callback);

    Request getRequest();

    void removeCallback(SizeReadyCallback callback);

    void onLoadFailed(Drawable drawable);

    void setRequest(Request request);
}
