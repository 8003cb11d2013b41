/*
 * A TypedKey for String values, built from a single string passed to the parent.
 */
package o;

public final class ForegroundResult extends TypedKey<String> {
    public ForegroundResult(String str) {
        super(str);
    }
}
