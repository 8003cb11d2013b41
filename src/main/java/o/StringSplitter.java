/*
 * Splits a CharSequence on one separator character: on() wraps CharMatcher.is in a SplitStrategy,
 * and split() asks that strategy for a fresh SplittingIterator and copies every part into an
 * unmodifiable list. The iterator copies the trimming, empty-part and limit settings from the
 * splitter; the constructors fix these to no trimming, empty parts kept and a limit of
 * Integer.MAX_VALUE. Splitting "a,,b" on ',' gives ["a", "", "b"], "" gives [""] and "a," gives
 * ["a", ""].
 */
package o;

import com.google.common.base.CharMatcher;
import com.google.common.collect.AbstractIterator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.annotation.CheckForNull;

public final class StringSplitter {
    private final Strategy strategy;
    private final boolean omitEmptyStrings;
    private final CharMatcher trimmer;
    private final int limit;

    private StringSplitter(Strategy strategy) {
        this(strategy, CharMatcher.none());
    }

    /**
     * Because the limit starts at Integer.MAX_VALUE, computeNext's last-part branch acts only
     * after that many parts.
     */
    private StringSplitter(Strategy strategy, CharMatcher trimmer) {
        this.strategy = strategy;
        this.omitEmptyStrings = false;
        this.trimmer = trimmer;
        this.limit = Integer.MAX_VALUE;
    }

    public static StringSplitter on(char separator) {
        CharMatcher listener = CharMatcher.is(separator);
        return new StringSplitter(new SplitStrategy(listener));
    }

    /**
     * Each call builds a new iterator, so one splitter can be reused across inputs.
     */
    public final List<String> split(CharSequence sequence) {
        Iterator<String> parts = strategy.iterator(this, sequence);
        List<String> result = new ArrayList<>();
        while (parts.hasNext()) {
            result.add(parts.next());
        }
        return Collections.unmodifiableList(result);
    }

    interface Strategy {
        Iterator<String> iterator(StringSplitter splitter, CharSequence toSplit);
    }

    abstract static class SplittingIterator extends AbstractIterator<String> {
        private CharMatcher trimmer;
        private boolean omitEmptyStrings;
        private int limit;
        /**
         * Index where the next part begins; -1 means the input is used up and the next call ends
         * iteration.
         */
        private int offset = 0;
        final CharSequence toSplit;

        protected SplittingIterator(StringSplitter splitter, CharSequence toSplit) {
            this.trimmer = splitter.trimmer;
            this.omitEmptyStrings = splitter.omitEmptyStrings;
            this.limit = splitter.limit;
            this.toSplit = toSplit;
        }

        @Override
        @CheckForNull
        public final String computeNext() {
            int start = offset;
            int end;
            while (true) {
                int current = this.offset;
                if (current == -1) {
                    return (String) this.endOfData();
                }
                end = this.separatorStart(current);
                // No separator is left, so the part runs to the end of the input and offset -1
                // ends iteration on the next call.
                if (end == -1) {
                    end = this.toSplit.length();
                    this.offset = -1;
                } else {
                    this.offset = this.separatorEnd(end);
                }
                int next = this.offset;
                if (next == start) {
                    // Empty separator match: step one character further and search again
                    ++next;
                    this.offset = next;
                    if (next > this.toSplit.length()) {
                        this.offset = -1;
                    }
                    continue;
                }

                // Trimmer-matched characters are stripped from both ends; with CharMatcher.none()
                // nothing is removed.
                while (start < end && this.trimmer.matches(this.toSplit.charAt(start))) {
                    ++start;
                }

                while (end > start && this.trimmer.matches(this.toSplit.charAt(end - 1))) {
                    --end;
                }

                // When empty parts are dropped, an empty part makes the loop restart at the new
                // offset.
                if (!this.omitEmptyStrings || start != end) {
                    break;
                }
                start = this.offset;
            }

            int remaining = this.limit;
            // At the last allowed part, the rest of the input from start becomes one part, trimmed
            // only at its end because start was already trimmed.
            if (remaining == 1) {
                end = this.toSplit.length();
                this.offset = -1;

                while (end > start && this.trimmer.matches(this.toSplit.charAt(end - 1))) {
                    --end;
                }
            } else {
                this.limit = remaining - 1;
            }

            return this.toSplit.subSequence(start, end).toString();
        }

        abstract int separatorStart(int i);

        abstract int separatorEnd(int i);
    }
}
