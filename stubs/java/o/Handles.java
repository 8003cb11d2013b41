/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** Holder of releasable handles. */
public final class Handles {
    private Handles() {
    }

    /** Something held until it is released. */
    public interface Handle {
        void release();
    }
}
