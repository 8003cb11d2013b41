/*
 * Pairs an int iterator with an optional close handler; of builds a source counting from 0,
 * returning one shared empty instance for counts of zero or less.
 */
package o;

import kotlin.collections.IntIterator;

import java.io.Closeable;

public final class CloseableSource implements Closeable {
    private static final CloseableSource EMPTY;
    public final CloseSupport.Handler cleanup;
    public final IntIterator source;

    private CloseableSource(final IntIterator source) {
        this(null, source);
    }

    public CloseableSource(final CloseSupport.Handler cleanup, final IntIterator source) {
        this.cleanup = cleanup;
        this.source = source;
    }

    // Runs the close handler at most once
    public void close() {
        if (cleanup != null && cleanup.onClose != null) {
            cleanup.onClose.run();
            cleanup.onClose = null;
        }
    }

    /**
     * Examples: of(0) and of(-3) give EMPTY; of(1) gives a source yielding just 0; of(5) gives a
     * range iterator from 0 to 4.
     */
    public static CloseableSource of(final int number) {
        if (number <= 0) {
            return CloseableSource.EMPTY;
        }
        final int n = number - 1;
        if (n < 0) {
            return CloseableSource.EMPTY;
        }
        if (n == 0) {
            return new CloseableSource(new IntArrayIterator(new int[] { 0 }));
        }
        return new CloseableSource(new IntRangeIterator(0, n));
    }

    static {
        // EMPTY has no close handler, so closing it does nothing; it is shared by every empty
        // result.
        EMPTY = new CloseableSource(new IntIterator() {
            @Override
            public int nextInt() {
                return 0;
            }

            @Override
            public boolean hasNext() {
                return false;
            }
        });
    }
}
