/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** A reference that cleans up after its referent when the queue hands it back. */
public interface CleanableReference {
    void clean();
}
