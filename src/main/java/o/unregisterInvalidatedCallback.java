package o;

/**
 * Caches the hash code. Every mutating override resets it, and any new mutator must do the same.
 */
public final class unregisterInvalidatedCallback<K, V> extends SequentialExecutor$WorkerRunningState<K, V> {

    private int cachedHashCode;

    @Override
    public final void clear() {
        this.cachedHashCode = 0;
        super.clear();
    }

    @Override
    public final V AudioAttributesCompatParcelizer(int i, V v) {
        this.cachedHashCode = 0;
        return super.AudioAttributesCompatParcelizer(i, v);
    }

    @Override
    public final V put(K k, V v) {
        this.cachedHashCode = 0;
        return super.put(k, v);
    }

    @Override
    public final void RemoteActionCompatParcelizer(ExtensionsManager$$ExternalSyntheticLambda0<? extends K, ? extends V> map) {
        this.cachedHashCode = 0;
        super.RemoteActionCompatParcelizer(map);
    }

    @Override
    public final V AudioAttributesCompatParcelizer(int i) {
        this.cachedHashCode = 0;
        return super.AudioAttributesCompatParcelizer(i);
    }

    @Override
    public final int hashCode() {
        // 0 means not computed, so a map whose real hash is 0 is rehashed on every call.
        if (this.cachedHashCode == 0) {
            this.cachedHashCode = super.hashCode();
        }
        return this.cachedHashCode;
    }
}
