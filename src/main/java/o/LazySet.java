/*
 * Set provider that turns a collection of element providers into one set on the first get() call
 * and hands out read-only views of that set afterwards. The null test on the volatile cache is
 * repeated under the instance lock, so only one thread builds the set, and later calls skip the
 * lock entirely.
 */
package o;

import com.google.firebase.inject.Provider;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class LazySet<T> implements Provider {
    volatile Set<T> cache = null;
    volatile Set<Provider<T>> pending = Collections.newSetFromMap(new ConcurrentHashMap<>());

    @Override // o.Provider
    public final Object get() {
        return getSet();
    }

    private LazySet(Collection<Provider<T>> collection) {
        this.pending.addAll(collection);
    }

    static LazySet<?> create(Collection<Provider<?>> collection) {
        return new LazySet<>((Set) collection);
    }

    private Set<T> getSet() {
        if (this.cache == null) {
            synchronized (this) {
                if (this.cache == null) {
                    this.cache = Collections.newSetFromMap(new ConcurrentHashMap());
                    resolve();
                }
            }
        }
        return Collections.unmodifiableSet(this.cache);
    }

    // Resolves every pending provider into the cache once, then releases the providers.
    private void resolve() {
        synchronized (this) {
            for (Provider<T> provider : this.pending) {
                // Providers yielding equal values collapse to a single element, since the cache is
                // a set.
                this.cache.add(provider.get());
            }
            this.pending = null;
        }
    }
}
