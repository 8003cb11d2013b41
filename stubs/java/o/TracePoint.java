/* Stand-in for a missing sibling of the bundled AspectJ runtime (not served) piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** A point of the traced program with the value captured there. */
public interface TracePoint {
    Object getValue();

    /** A static part of a trace point: what it describes in text. */
    interface Part {
    }
}
