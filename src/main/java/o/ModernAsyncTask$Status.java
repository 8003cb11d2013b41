/*
 * Declares something that reports whether it is active and can be released, plus a listener told
 * when a Glide load starts, succeeds or fails.
 */
package o;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;

public interface ModernAsyncTask$Status {
    boolean isActive();

    void release();

    public interface Listener {
        void onLoadFailed(Key key, Exception exception, DataFetcher<?> loader,
                com.bumptech.glide.load.DataSource dataSource);

        void onResourceReady(Key key, Object result, DataFetcher<?> loader,
                com.bumptech.glide.load.DataSource dataSource, Key sourceKey);

        void onStarted();
    }
}
