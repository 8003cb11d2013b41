/*
 * Contract for delivering values to a consumer while tracking delivered count, demand, missed
 * updates, termination and failure.
 */
package o

interface FutureResult<T, U> {
    fun deliver(consumer: ValueConsumer<in U>, value: T): Boolean

    fun getDeliveredCount(): Long

    fun updateMissed(delta: Int): Int

    fun isTerminated(): Boolean

    fun getDemand(): Long

    fun isFinished(): Boolean

    fun getFailure(): Throwable?
}
