package o;

/**
 * get returns the constructor value, possibly null, on every call.
 */
public final class ValueSupplier<T> implements Providers.Provider<T> {
    private final T value;

    static {
        // Instance is created at class load and not kept.
        new ValueSupplier((Object) null);
    }

    public ValueSupplier(T t) {
        this.value = t;
    }

    @Override
    public final T get() {
        return this.value;
    }
}
