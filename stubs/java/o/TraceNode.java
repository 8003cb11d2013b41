/* Stand-in for a node type of the renamed markdown node/visitor set (o/TraceVisitor.java and its nodes; a renamed copy of a
 * markdown library's document tree) that exists nowhere in the tree: only what the set's files call. */
package o;

/** A block node: dispatches to its visitor overload through {@link #read}. */
public abstract class TraceNode extends VisitableNode {
    public abstract void read(TraceVisitor visitor);

    @Override
    public void accept(TraceVisitor visitor) {
        read(visitor);
    }
}
