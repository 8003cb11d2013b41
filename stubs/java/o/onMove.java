/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

import java.io.Closeable;

/** What an o.scrollHorizontallyBy closes when it is closed. */
public interface onMove extends Closeable {
}
