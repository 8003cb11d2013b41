/*
 * Predicate that returns true only for VitalMonitor instances; null yields false.
 */
package o

object VitalMonitorTypeFilter : Function1<Any?, Boolean> {
    override operator fun invoke(item: Any?): Boolean {
        return item is VitalMonitor
    }
}
