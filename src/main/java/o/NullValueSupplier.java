/*
 * A ValueSupplier whose get() always returns null instead of a value.
 */
package o;

final class NullValueSupplier extends ValueSupplier {
    @Override
    public final SuppliedValue get() {
        return null;
    }
}
