package o;

import android.content.Context;

public interface ResourceTransformer<T> extends CacheKey {
    /**
     * Also a CacheKey, so every transformer has to satisfy that contract as well.
     */
    Resource<T> transform(Context context, Resource<T> resource, int width, int height);
}
