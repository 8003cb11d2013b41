/*
 * Keeps Joda-Time's default zone in step with the device when the system's time zone changes.
 */
package o

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.joda.time.DateTimeZone
import java.util.TimeZone

/** Follows the device's time zone: on TIMEZONE_CHANGED Joda-Time's default zone is set anew. */
class ZoneChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getStringExtra("time-zone")
        try {
            // An unknown zone id makes forID throw IllegalArgumentException, and the catch then
            // falls back to the device's default zone.
            DateTimeZone.setDefault(if (id != null) DateTimeZone.forID(id) else DateTimeZone.forTimeZone(TimeZone.getDefault()))
        } catch (e: IllegalArgumentException) {
            DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getDefault()))
        }
    }
}
