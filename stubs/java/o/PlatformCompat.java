/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** Platform-version helpers; adds no members of its own. */
public interface PlatformCompat {
}
