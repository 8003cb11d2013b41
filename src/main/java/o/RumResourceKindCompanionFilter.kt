/*
 * Predicate that returns true only for RumResourceKindCompanion instances; null yields false.
 */
package o

object RumResourceKindCompanionFilter : Function1<Any?, Boolean> {
    override operator fun invoke(item: Any?): Boolean {
        return item is RumResourceKindCompanion
    }
}
