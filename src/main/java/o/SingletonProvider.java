/*
 * Hands out one shared SingletonProvider through one shared factory: supplier() and build() cast
 * these fixed objects to the requested type, so every R receives the same two instances.
 */
package o;

public final class SingletonProvider<R> implements ViewTransition<R> {
    static final SingletonProvider<?> INSTANCE = new SingletonProvider<>();
    private static final ViewTransitionFactory<?> SUPPLIER = new InstanceSupplier<>();

    public static <R> ViewTransitionFactory<R> supplier() {
        return (ViewTransitionFactory<R>) SUPPLIER;
    }

    public static final class InstanceSupplier<R> implements ViewTransitionFactory<R> {
        @Override
        public final ViewTransition<R> build() {
            return (ViewTransition<R>) SingletonProvider.INSTANCE;
        }
    }
}
