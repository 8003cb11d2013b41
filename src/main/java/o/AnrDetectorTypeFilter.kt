/*
 * Predicate that returns true only for AnrDetector instances; null yields false.
 */
package o

object AnrDetectorTypeFilter : Function1<Any?, Boolean> {
    override operator fun invoke(item: Any?): Boolean {
        return item is AnrDetector
    }
}
