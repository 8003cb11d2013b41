/*
 * Fixed NTP settings: four public pool hostnames and millisecond durations of one minute for sync
 * and cooldown, six seconds for the timeout and five seconds for a retry.
 */
package o

import java.util.concurrent.TimeUnit

object NtpSyncTimings {

    val allNtpServerUrls = listOf(
        "0.pool.ntp.org",
        "1.pool.ntp.org",
        "2.pool.ntp.org",
        "3.pool.ntp.org"
    )

    val syncDuration = TimeUnit.MINUTES.toMillis(1)

    val cooldownDuration = TimeUnit.MINUTES.toMillis(1)

    val timeoutMillis = TimeUnit.SECONDS.toMillis(6)

    val retryMillis = TimeUnit.SECONDS.toMillis(5)
}
