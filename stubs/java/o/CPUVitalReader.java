/* Stand-in for a type of the renamed markdown renderer pieces (o/AggregatingVitalMonitor.java, a renamed renderer plugin
 * interface; o/DeviceReader.java; o/ReaderCallbackImpl.java) that exists nowhere in the tree: only what they call. */
package o;

/**
 * The visitor that renders a markdown tree into text ({@link ReaderCallbackImpl} ends each block with it): advance()
 * starts a new line unless the text already ends with one, finish() always adds one, process(node) tells whether the
 * node has a next sibling.
 */
public interface CPUVitalReader {
    void advance();

    boolean process(TraceNode node);

    void finish();

    /** Told when a block starts (onEnter) and when it ends (onNode). */
    interface Callback {
        void onEnter(CPUVitalReader reader);

        void onNode(CPUVitalReader reader, TraceNode node);
    }

    /** What a renderer plugin hands the visitor's set-up (named only as a type). */
    interface ReaderCallback {
    }
}
