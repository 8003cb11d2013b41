/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package common;

/** Holds the callback type of a contract. */
public final class Contract {
    private Contract() {
    }

    /** Told of a contract's events; adds no members of its own. */
    public interface Callback {
    }
}
