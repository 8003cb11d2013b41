/*
 * Predicate that returns true only for ActionTrackingStrategy instances; null yields false.
 */
package o

object ActionTrackingStrategyFilter : Function1<Any?, Boolean> {
    override operator fun invoke(item: Any?): Boolean {
        return item is ActionTrackingStrategy
    }
}
