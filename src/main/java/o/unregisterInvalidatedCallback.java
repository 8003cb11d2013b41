package o;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

public final class unregisterInvalidatedCallback<K, V> extends ArrayMap<K, V> {

    /**
     * Zero means not yet computed, so a map whose real hash is 0 is recomputed on every call.
     */
    private int cachedHashCode;

    @Override
    public final void clear() {
        // Reset before the contents change so a later hashCode cannot return a stale value.
        this.cachedHashCode = 0;
        super.clear();
    }

    @Override
    public final V setValueAt(int i, V v) {
        this.cachedHashCode = 0;
        return super.setValueAt(i, v);
    }

    @Override
    public final V put(K k, V v) {
        this.cachedHashCode = 0;
        return super.put(k, v);
    }

    @Override
    public final void putAll(SimpleArrayMap<? extends K, ? extends V> map) {
        this.cachedHashCode = 0;
        super.putAll(map);
    }

    @Override
    public final V removeAt(int i) {
        this.cachedHashCode = 0;
        return super.removeAt(i);
    }

    @Override
    public final int hashCode() {
        if (this.cachedHashCode == 0) {
            this.cachedHashCode = super.hashCode();
        }
        return this.cachedHashCode;
    }
}
