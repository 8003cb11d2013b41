/*
 * A TypedKey for Boolean values, built from a single string passed to the parent.
 */
package o;

public final class InjectedResult extends TypedKey<Boolean> {
    public InjectedResult(String str) {
        super(str);
    }
}
