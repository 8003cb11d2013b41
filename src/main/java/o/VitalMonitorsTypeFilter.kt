/*
 * Predicate that returns true only for VitalMonitors instances; null yields false.
 */
package o

object VitalMonitorsTypeFilter : Function1<Any?, Boolean> {
    override operator fun invoke(item: Any?): Boolean {
        return item is VitalMonitors
    }
}
