/* Stand-in for a node type of the renamed markdown node/visitor set (o/TraceVisitor.java and its nodes; a renamed copy of a
 * markdown library's document tree) that exists nowhere in the tree: only what the set's files call. */
package o;

/** The root of the set's document nodes: each node hands itself to the visitor overload for its own type. */
public abstract class VisitableNode {
    public abstract void accept(TraceVisitor visitor);
}
