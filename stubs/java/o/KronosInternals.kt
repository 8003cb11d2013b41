/* Stand-in for the renamed clock interface of the Kronos pieces in o/ (the served Kronos names it com.lyft.kronos.Clock
 * with other member names). Only the members those pieces call. */
package o

/** A clock: wall time and time since boot, in milliseconds. */
interface ImageResultHolder {
    fun currentTimeMillis(): Long
    fun elapsedRealtime(): Long
}

/** A growable list the solver cache keeps its rows and variables in. */
class GenericArrayList<T> : ArrayList<T>()
