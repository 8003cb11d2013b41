/*
 * VisitableNode holding a text string; accept calls visitor.visit(this).
 */
package o;

public class HostVisitable extends VisitableNode {
    public String text;

    @Override
    public final void accept(TraceVisitor visitor) {
        visitor.visit(this);
    }

}
