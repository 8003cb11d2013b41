/*
 * Value function that ignores its argument, null included, and returns Boolean.TRUE.
 */
package app;

public final class AlwaysTrue implements ValueFunction {
    @Override
    public final Object apply(Object value) {
        return Boolean.TRUE;
    }
}
