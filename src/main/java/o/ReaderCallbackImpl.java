/*
 * Reader callback that advances past each entered element and, once process accepts a node,
 * advances and then finishes the reader.
 */
package o;

public final class ReaderCallbackImpl implements CPUVitalReader.Callback {
    @Override
    public final void onEnter(CPUVitalReader cPUVitalReader) {
        cPUVitalReader.advance();
    }

    @Override
    public final void onNode(CPUVitalReader cPUVitalReader, TraceNode traceNode) {
        if (cPUVitalReader.process(traceNode)) {
            cPUVitalReader.advance();
            cPUVitalReader.finish();
        }
    }
}
