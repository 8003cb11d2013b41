/*
 * Clock abstraction that supplies a current time and an elapsed time.
 */
package o

interface TimeSource {
    fun currentTime(): Long

    fun elapsedTime(): Long
}
