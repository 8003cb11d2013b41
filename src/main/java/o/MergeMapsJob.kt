/*
 * Merges two maps with MapMerger; if the merge throws, the throwable is reported and the first map
 * is returned unchanged.
 */
package o

class MergeMapsJob(
    private val first: Map<String, Any?>,
    private val second: Map<String, Any?>,
) {
    fun run(): Map<String, Any?> =
        try {
            MapMerger.merge(first, second)
        } catch (throwable: Throwable) {
            AppLogger.reportThrowable(throwable)
            first
        }
}
