/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** Holder of the base type o.InputMethodHolder implements. */
public final class setThumbTintList {
    private setThumbTintList() {
    }

    /** A type with no members of its own. */
    public interface IconCompatParcelizer {
    }
}
