/*
 * Trace element holding a destination and a title. Both fields appear in its paramString output.
 */
package o;

public class TraceEntry extends TraceElement {
    public String destination;
    private String title;

    public TraceEntry() {}

    public TraceEntry(String destination, String title) {
        this.destination = destination;
        this.title = title;
    }

    /**
     * Double dispatch: the visitor handles entries through its TraceEntry overload.
     */
    @Override
    public final void accept(TraceVisitor traceVisitor) {
        traceVisitor.visit(this);
    }

    @Override
    protected final String paramString() {
        // Null fields print as "null". For example, destination "a" and title "b" give
        // "destination=a, title=b".
        return (new StringBuilder("destination=")).append(destination).append(", title=").append(title).toString();
    }
}
