/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** An action on two values. */
public interface BiAction<A, B> {
    void accept(A first, B second);
}
