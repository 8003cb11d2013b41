/*
 * Abstract visitor node whose accept method passes the node itself to the visitor's visit method.
 */
package o;

public abstract class NoOpTracedRequestListener extends VisitableNode {
    @Override // o.VisitableNode
    public final void accept(TraceVisitor traceVisitor) {
        traceVisitor.visit(this);
    }
}
