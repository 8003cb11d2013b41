/*
 * Abstract source whose get method returns a SuppliedValue; each subclass decides how the value is
 * produced.
 */
package o;

public abstract class ValueSupplier {
    public abstract SuppliedValue get();
}
