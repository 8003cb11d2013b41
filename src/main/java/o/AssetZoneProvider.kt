package o

import android.content.Context
import org.joda.time.DateTimeZone
import org.joda.time.tz.Provider
import org.joda.time.tz.ZoneInfoProvider

/**
 * Joda-Time's zone provider for the app: the compiled zone data that the joda-time jar ships. Throws
 * IOException when that data can't be read, as the Application expects.
 */
class AssetZoneProvider(context: Context) : Provider {
    private val zones = ZoneInfoProvider("org/joda/time/tz/data")

    override fun getZone(id: String?): DateTimeZone? = zones.getZone(id)

    override fun getAvailableIDs(): MutableSet<String> = zones.availableIDs
}
