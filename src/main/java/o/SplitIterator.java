/*
 * Locates separators for splitting, using the owning SplitStrategy's CharMatcher.
 */
package o;

final class SplitIterator extends StringSplitter.SplittingIterator {
    private SplitStrategy strategy;

    SplitIterator(SplitStrategy strategy, StringSplitter splitter, CharSequence toSplit) {
        super(splitter, toSplit);
        this.strategy = strategy;
    }

    @Override
    final int separatorStart(int start) {
       return this.strategy.matcher.indexIn(this.toSplit, start);
    }

    @Override
    final int separatorEnd(int separatorPosition) {
        // A separator is one character wide, so for "a,b" the comma at 1 makes the next part start
        // at 2.
        return separatorPosition + 1;
    }
}
