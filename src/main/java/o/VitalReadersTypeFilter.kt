/*
 * Predicate that returns true only for VitalReaders instances; null yields false.
 */
package o

object VitalReadersTypeFilter : Function1<Any?, Boolean> {
    override operator fun invoke(item: Any?): Boolean {
        return item is VitalReaders
    }
}
