/*
 * Assembles an NTP time service from its parts and returns it paired with the system clock. One
 * SystemClockSource instance feeds the SNTP client, the response cache, the service and the
 * returned object. The cache keeps its data in a private SharedPreferences file.
 */
package o

import android.content.Context
import com.lyft.kronos.internal.ntp.SntpClient
import com.lyft.kronos.internal.ntp.SntpServiceImpl

/**
 * Builds a clock backed by [SntpServiceImpl] on top of the system clock.
 */
object KronosClockBuilder {

    fun build(
        context: Context,
        listener: ImageLoadListener?,
        ntpHosts: List<String>,
        requestTimeoutMs: Long = NtpSyncTimings.defaultRequestTimeoutMs(),
        minWaitTimeBetweenSyncMs: Long,
        cacheExpirationMs: Long,
        maxWaitForSyncMs: Long = NtpSyncTimings.defaultMaxWaitForSyncMs()
    ): ConstraintSolverHolder {
        val systemClock = SystemClockSource()
        // The preferences name is fixed, so every build reads and writes the same cached data
        // whatever context is passed.
        val cache = DataSource(
            context.getSharedPreferences(
                "com.lyft.kronos.shared_preferences",
                Context.MODE_PRIVATE
            )
        )
        val kronoSource = SntpClient(
            systemClock,
            ImageDecoderDrawable(),
            ImageDecoderWrapDrawable()
        )
        val responseCache = ImageDecoderDecodeFrame(cache, systemClock)
        val ntpService = SntpServiceImpl(
            kronoSource,
            systemClock,
            responseCache,
            listener,
            ntpHosts,
            requestTimeoutMs,
            minWaitTimeBetweenSyncMs,
            cacheExpirationMs,
            maxWaitForSyncMs
        )
        // Uses the same systemClock instance that the service was given.
        return ImageLoaderProvidable(ntpService, systemClock)
    }
}
