/*
 * Pairs a descriptive part with an arbitrary value, so getValue returns the value and toString
 * returns the part's text. The nested NamedType part renders as the last '-'-separated piece of
 * its label followed by its member's description in parentheses.
 */
package o;

final class DebugEventWrapper implements TracePoint {
    private TracePoint.Part delegate;
    private Object value;

    public DebugEventWrapper(
            TracePoint.Part delegate,
            Object value) {
        this.delegate = delegate;
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        return delegate.toString();
    }

    public static final class NamedType
            implements TracePoint.Part {
        private String label;
        private MemberInfo type;

        public NamedType(String label, MemberInfo type) {
            this.label = label;
            this.type = type;
        }

        @Override
        public final String toString() {
            // Verbose options put the return type first and keep the owner qualified, e.g. label
            // "x-call" with a method gives "call(String a.b.Owner.run(int))".
            FormatOptions options = FormatOptions.verboseOptions;
            return new StringBuffer()
                    .append(FormatOptions.lastSegment(label))
                    .append("(")
                    .append(((MemberBase) type).describe(options))
                    .append(")")
                    .toString();
        }
    }
}
