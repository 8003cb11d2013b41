/* Stand-in for a node type of the renamed markdown node/visitor set (o/TraceVisitor.java and its nodes; a renamed copy of a
 * markdown library's document tree) that exists nowhere in the tree: only what the set's files call. */
package o;

/** A block that stands for a marker in the text (its subclasses have no fields of their own). */
public abstract class TraceMarkerNode extends TraceNode {
}
