package o;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

import android.content.Context;

public interface ResourceTransformer<T> extends Key {
    /**
     * Also a Key, so every transformer has to satisfy that contract as well.
     */
    Resource<T> transform(Context context, Resource<T> resource, int width, int height);
}
