/*
 * A trace element that hands itself to a visitor; the byte constructor ignores its argument.
 */
package o;

public class TraceableRequest extends TraceElement {

    public TraceableRequest() {
        super();
    }

    public TraceableRequest(byte b) {
        super();
    }

    @Override
    public final void accept(TraceVisitor spanInfo) {
        spanInfo.visit(this);
    }
}
