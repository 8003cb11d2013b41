/*
 * Combines processors that share one delimiter character and chooses among them by length.
 * findProcessor walks the sorted list and returns the first processor whose minimum length fits
 * the given length, or the first entry if none fits. getDelimiterUse chooses by the opener's
 * length, and process chooses by the delimiter use.
 */
package o;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

final class DelimiterProcessorChain implements DelimiterProcessor {
    /**
     * Changes only when a processor is appended at the tail. Equal minimums throw, so the tail
     * always holds the smallest minimum, and this value tracks that smallest minimum.
     */
    private int minLength = 0;
    private LinkedList<DelimiterProcessor> processors = new LinkedList<>();
    private final char delimiter;

    @Override
    public final char getOpeningChar() {
        return this.delimiter;
    }

    @Override
    public final char getClosingChar() {
        return this.delimiter;
    }

    @Override
    public final int getMinLength() {
        return this.minLength;
    }

    DelimiterProcessorChain(char c) {
        this.delimiter = c;
    }

    // Keeps processors ordered by descending minimum length.
    final void addProcessor(DelimiterProcessor processor) {
        int length = processor.getMinLength();
        ListIterator<DelimiterProcessor> listIterator = this.processors.listIterator();
        boolean added = false;
        while (true) {
            if (!listIterator.hasNext()) {
                break;
            }
            int otherLength = listIterator.next().getMinLength();
            // Example: with minimums [3, 1], adding 2 passes 3, stops at 1 and is inserted before
            // it, giving [3, 2, 1].
            if (length > otherLength) {
                // previous() steps back over the element just read, so add() places the new
                // processor before it.
                listIterator.previous();
                listIterator.add(processor);
                added = true;
                break;
            } else if (length == otherLength) {
                StringBuilder sb = new StringBuilder("Cannot add two delimiter processors for char '");
                sb.append(this.delimiter);
                sb.append("' and minimum length ");
                sb.append(length);
                throw new IllegalArgumentException(sb.toString());
            }
        }
        if (!added) {
            this.processors.add(processor);
            this.minLength = length;
        }
    }

    private DelimiterProcessor findProcessor(int length) {
        Iterator<DelimiterProcessor> it = this.processors.iterator();
        while (true) {
            if (!it.hasNext()) {
                // No processor fits, for example length 1 against [3, 2], so the first one, with
                // the largest minimum, is used.
                return this.processors.getFirst();
            }
            DelimiterProcessor processor = it.next();
            if (processor.getMinLength() <= length) {
                return processor;
            }
        }
    }

    @Override
    public final int getDelimiterUse(DelimiterRun opener, DelimiterRun closer) {
        return findProcessor(opener.length()).getDelimiterUse(opener, closer);
    }

    @Override
    public final void process(TextNode opener, TextNode closer, int delimiterUse) {
        findProcessor(delimiterUse).process(opener, closer, delimiterUse);
    }
}
