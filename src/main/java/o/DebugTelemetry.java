/*
 * Handles '~' delimiters in commonmark parsing. Runs on both sides must be at least two long, each
 * match consumes two characters, and the inline content between the two delimiters is wrapped in a
 * DebugView node.
 */
package o;

public final class DebugTelemetry implements DelimiterProcessor {
    @Override
    public final int minLength() {
        return 2;
    }

    @Override
    public final int delimiterUse(DelimiterRun first,
                                  DelimiterRun second) {
        // Returning 0 tells the parser the pair does not match, e.g. '~' against '~~' gives 0.
        if (first.length() >= 2 && second.length() >= 2) return 2;
        return 0;
    }

    // Moves the nodes between the two delimiters into a new node placed after the opening one.
    @Override
    public final void process(TextNode msgQueue, TextNode endMsg, int num) {
        Node current;
        Node savedBusyStart = new DebugView();
        current = msgQueue.next;
        // The loop stops at the closing delimiter. next is saved first because appendChild
        // detaches current from its old siblings.
        while (current != null && current != endMsg) {
            Node next = current.next;
            savedBusyStart.appendChild(current);
            current = next;
        }
        msgQueue.insertAfter(savedBusyStart);
    }

    @Override
    public final char openingChar() {
        return '~';
    }

    @Override
    public final char closingChar() {
        return '~';
    }
}
