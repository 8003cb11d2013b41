/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** The value a sample was turned into. */
public final class SampleValue {
    public final Object value;

    public SampleValue(Object value) {
        this.value = value;
    }
}
