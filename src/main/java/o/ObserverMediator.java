/*
 * Merges several LiveData sources into this observable by wrapping each source's callback in a
 * Wrapper kept in sources. Wrappers subscribe to their sources only while this object has active
 * observers: addSource subscribes at once when mActiveCount is above zero, onActive subscribes
 * every stored wrapper and onInactive removes them. Each wrapper forwards a value only when its
 * source's version differs from the last version it passed on.
 */
package o;

import androidx.lifecycle.LiveData;

import java.util.Map;

public class ObserverMediator<T> extends ObservableData<T> 
{
    public ObserverMap<LiveData<?>, Wrapper<?>> sources = new ObserverMap<LiveData<?>, Wrapper<?>>();
    
    public <S> void addSource(final LiveData<S> liveData, final NetworkResultCallback<? super S> networkResultCallback) {
        final Wrapper<S> wrapper = new Wrapper<S>(liveData, networkResultCallback);
        final Wrapper<?> wrapper2 = this.sources.putIfAbsent(liveData, wrapper);
        // Adding a source that is already present with the same callback returns quietly, while a
        // different callback throws.
        if (wrapper2 != null && wrapper2.observer != networkResultCallback) {
            throw new IllegalArgumentException("This source was already added with the different observer");
        }
        if (wrapper2 != null) {
            return;
        }
        // When nothing is active, the wrapper only waits in sources until onActive subscribes it.
        if (this.mActiveCount > 0) {
            wrapper.source.observeForever(wrapper);
        }
    }
    
    @Override
    public void onActive() {
        for (final Map.Entry<LiveData<?>, Wrapper<?>> entry : this.sources) {
            final Wrapper<Object> wrapper = (Wrapper<Object>)entry.getValue();
            ((LiveData<Object>)wrapper.source).observeForever(wrapper);
        }
    }
    
    @Override
    public void onInactive() {
        for (final Map.Entry<LiveData<?>, Wrapper<?>> entry : this.sources) {
            final Wrapper<Object> wrapper = (Wrapper<Object>)entry.getValue();
            ((LiveData<Object>)wrapper.source).removeObserver(wrapper);
        }
    }
    
    public static final class Wrapper<V> implements NetworkResultCallback<V> {
        final NetworkResultCallback<? super V> observer;
        private int version;
        public final LiveData<V> source;
        
        Wrapper(final LiveData<V> source, final NetworkResultCallback<? super V> observer) {
            // Starting at -1 means the first delivery whose source version differs from -1 is
            // forwarded.
            this.version = -1;
            this.source = source;
            this.observer = observer;
        }
        
        @Override
        public final void onChanged(final V v) {
            // Comparing versions keeps a value the wrapper has already passed on from reaching the
            // callback a second time.
            if (this.version != this.source.mVersion) {
                this.version = this.source.mVersion;
                this.observer.onChanged(v);
            }
        }
    }
}
