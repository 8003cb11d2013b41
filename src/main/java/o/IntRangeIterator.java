/*
 * Counts up from zero to the end value inclusive. For end 2 it yields 0, 1 and 2, and clears the
 * flag when it returns the limit itself. A negative end gives an empty iteration.
 */
package o;

import kotlin.collections.IntIterator;

public final class IntRangeIterator extends IntIterator {
    private final int limit;
    private int index;
    private boolean hasNextFlag;

    public IntRangeIterator(int start, int end) {
        this.limit = end;
        this.index = 0;
        this.hasNextFlag = end >= 0;
    }

    @Override
    public final boolean hasNext() {
        return hasNextFlag;
    }

    @Override
    public final int nextInt() {
        int current = index;
        if (current < limit) {
            index = current + 1;
            return current;
        } else {
            hasNextFlag = false;
            return limit;
        }
    }
}
