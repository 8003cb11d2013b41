/* Stand-in for a node type of the renamed markdown node/visitor set (o/TraceVisitor.java and its nodes; a renamed copy of a
 * markdown library's document tree) that exists nowhere in the tree: only what the set's files call. */
package o;

/** An inline node (a link and the like): prints its own attributes in its string form. */
public abstract class TraceElement extends VisitableNode {
    protected String paramString() {
        return "";
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + paramString() + "}";
    }
}
