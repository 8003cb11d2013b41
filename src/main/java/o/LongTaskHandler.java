/*
 * Reader handler that finishes the target at once and returns null from every lookup.
 */
package o;

final class LongTaskHandler extends ReaderHandler {
    @Override
    public final void handle(CPUVitalReader cPUVitalReader, ReaderTarget readerTarget) {
        readerTarget.finish();
    }

    @Override
    public final ReaderResult find(String str) {
        return null;
    }
}
