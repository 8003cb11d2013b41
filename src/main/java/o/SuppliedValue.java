package o;

/**
 * What a {@link ValueSupplier} hands out. Its callers read nothing from it, so it has no members.
 */
public abstract class SuppliedValue {
}
