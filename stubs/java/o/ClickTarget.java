/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** What a {@link RatingClickListener} hands each click to. */
public interface ClickTarget {
    void handleClick();
}
