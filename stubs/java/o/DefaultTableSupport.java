/* Stand-in for a missing sibling of the bundled FlatBuffers (not among the served libraries) piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** The helper a {@link Table} installs when none is set. */
public final class DefaultTableSupport extends TableSupport {
}
