/*
 * Pairs a POSIX time in milliseconds with an optional time since the last NTP sync; toString
 * prints it under a label that differs from the class name.
 */
package o

data class NtpTime(
        @JvmField val posixTimeMs: Long,
        private val timeSinceLastNtpSyncMs: Long?
) {
    override fun toString(): String =
            "KronosTime(posixTimeMs=$posixTimeMs, timeSinceLastNtpSyncMs=$timeSinceLastNtpSyncMs)"
}
