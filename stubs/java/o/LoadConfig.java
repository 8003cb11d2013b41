/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** The configuration a {@link SampleLoader} loads under; it has no members of its own. */
public class LoadConfig {
}
