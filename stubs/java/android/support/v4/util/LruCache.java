package android.support.v4.util;

/**
 * Stand-in for the Android support library's LruCache, which the served mixpanel-android 4.9.8 names (its image store,
 * made with every MixpanelAPI); no Maven Central artifact holds the support library and this build has no jetifier to
 * point the SDK at androidx. The platform's android.util.LruCache does the work.
 */
public class LruCache<K, V> extends android.util.LruCache<K, V> {

    public LruCache(int maxSize) {
        super(maxSize);
    }
}
