/*
 * Immutable value holder pairing a Long timestamp in milliseconds with an Int countdown, with
 * data-class equality and copy.
 */
package o

data class PollCountdownState (val votingOpenedTimestampMillis: Long, val countdownMillis: Int)
