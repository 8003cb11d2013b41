/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** The plain {@link Outcome}: a code and the error that led to it. */
final class OutcomeImpl extends Outcome {
    private final int code;
    private final Throwable error;

    OutcomeImpl(int code, Throwable error) {
        this.code = code;
        this.error = error;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public Throwable getError() {
        return error;
    }
}
