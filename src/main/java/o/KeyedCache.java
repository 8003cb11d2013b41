/*
 * LRU cache wrapper in which each lookup borrows a CacheKey from one static pool shared by every
 * instance, queries the Glide LruCache, and hands the key back. Keys evicted from the cache also
 * return to that pool, and all pool access synchronises on the pool itself.
 */
package o;

import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;

import java.util.Queue;

public final class KeyedCache<A, B>
{
    public final LruCache<CacheKey<A>, B> cache;

    public KeyedCache() {
        // Defaults to a size of 250 in LruCache's terms.
        this(250L);
    }

    public KeyedCache(final long size) {
        // Evicted keys go back to the shared pool for reuse
        this.cache = new LruCache(size) {
            @Override
            public final void onItemEvicted(final Object key, final Object value) {
                final CacheKey cacheKey = (CacheKey)key;
                synchronized (CacheKey.pool) {
                    CacheKey.pool.offer(cacheKey);
                }
            }
        };
    }

    /**
     * The lookup key wraps the value with both ints at 0 and goes back to the pool once the lookup
     * is done, so it never stays in the cache.
     */
    public final B get(final A key) {
        final CacheKey<A> cacheKey = CacheKey.obtain(key, 0, 0);
        final B value = this.cache.get(cacheKey);
        synchronized (CacheKey.pool) {
            CacheKey.pool.offer(cacheKey);
            return value;
        }
    }

    public static final class CacheKey<A>
    {
        // Recycled keys shared by all caches
        static final Queue<CacheKey<?>> pool;
        private int primary;
        private int secondary;
        private A value;

        static {
            pool = Util.createQueue(0);
        }

        /**
         * Reuses a pooled key when one is available and creates one otherwise. Both int fields are
         * set to 0, whatever primary and secondary are passed.
         */
        public static <A> CacheKey<A> obtain(final A value, final int primary, final int secondary) {
            CacheKey<A> cacheKey;
            synchronized (CacheKey.pool) {
                cacheKey = (CacheKey<A>)CacheKey.pool.poll();
            }
            if (cacheKey == null) {
                cacheKey = new CacheKey<A>();
            }
            cacheKey.value = value;
            cacheKey.primary = 0;
            cacheKey.secondary = 0;
            return cacheKey;
        }

        private CacheKey() {
        }

        @Override
        public final boolean equals(final Object o) {
            final boolean different = false;
            final boolean same = true;
            boolean result;
            // Equal only to another CacheKey with the same primary and secondary and an equal
            // value. The value must be non-null, because equals and hashCode call methods on it.
            if (!(o instanceof CacheKey)) {
                result = different;
            }
            else {
                final CacheKey cacheKey = (CacheKey)o;
                result = different;
                if (this.primary == cacheKey.primary) {
                    result = different;
                    if (this.secondary == cacheKey.secondary) {
                        result = different;
                        if (this.value.equals(cacheKey.value)) {
                            result = same;
                        }
                    }
                }
            }
            return result;
        }

        @Override
        public final int hashCode() {
            // For example, primary 0, secondary 0 and a value hash of 7 give (0*31+0)*31+7 = 7.
            return (this.primary * 31 + this.secondary) * 31 + this.value.hashCode();
        }
    }
}
