package o;

import android.graphics.drawable.Drawable;

public interface ImageTarget<R> extends TargetLifecycleListener {
    void onLoadStarted(Drawable drawable);

    void onResourceReady(R resource);

    void onLoadCleared(Drawable drawable);

    void addCallback(TargetCallback callback);

    LoadRequest getRequest();

    void removeCallback(TargetCallback callback);

    void onLoadFailed(Drawable drawable);

    void setRequest(LoadRequest request);
}
