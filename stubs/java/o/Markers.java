/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** Holder of the marker entry type. */
public final class Markers {
    private Markers() {
    }

    /** A marker entry; adds no members of its own. */
    public interface Entry {
    }
}
