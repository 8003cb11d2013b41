/*
 * Trace node holding three strings (name, value, detail) that passes itself to the visitor's
 * visitEntry, the visitor side of double dispatch.
 */
package o;

public final class LocalTracerEntry extends TraceNode {
    public String name;
    public String value;
    public String detail;

    public LocalTracerEntry() {
    }

    public LocalTracerEntry(String str, String str2, String str3) {
        this.name = str;
        this.value = str2;
        this.detail = str3;
    }

    @Override
    public final void accept(TraceVisitor traceVisitor) {
        traceVisitor.visitEntry(this);
    }
}
