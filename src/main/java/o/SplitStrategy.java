/*
 * Holds the separator CharMatcher and, for each split call, creates a SplitIterator that reads
 * this matcher back to locate separators.
 */
package o;

import com.google.common.base.CharMatcher;

import java.util.Iterator;

final class SplitStrategy implements StringSplitter.Strategy {
    final CharMatcher matcher;

    SplitStrategy(CharMatcher matcher) {
        this.matcher = matcher;
    }

    @Override
    public final Iterator iterator(StringSplitter splitter, CharSequence toSplit) {
        return new SplitIterator(this, splitter, toSplit);
    }
}
