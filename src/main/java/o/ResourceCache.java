/*
 * Declares a Glide resource cache keyed by Key, with full clearing, level-based trimming and a
 * listener notified when resources are removed.
 */
package o;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public interface ResourceCache {

    public interface ResourceRemovedListener {
        void onResourceRemoved(Resource<?> resource);
    }

    Resource<?> put(Key view, Resource<?> resource);

    Resource<?> get(Key view);

    void clearMemory();

    void setResourceRemovedListener(ResourceRemovedListener resourceRemovedListener);

    void trimMemory(int level);
}
