/*
 * Node with an int value that hands itself to TraceVisitor.visit.
 */
package o;

public class TracedNode extends VisitableNode {
    public int value;

    @Override
    public final void accept(TraceVisitor traceVisitor) {
        traceVisitor.visit(this);
    }
}
