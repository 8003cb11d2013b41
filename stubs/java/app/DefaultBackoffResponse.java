/* Stand-in for a missing sibling of the bundled Google datatransport piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package app;

/** The plain {@link BackoffResponse}: the wait the server asked for. */
final class DefaultBackoffResponse extends BackoffResponse {
    private final long nextRequestWaitMillis;

    DefaultBackoffResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public long getNextRequestWaitMillis() {
        return nextRequestWaitMillis;
    }
}
