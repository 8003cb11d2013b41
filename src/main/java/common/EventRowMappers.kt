/*
 * Builds the event list's EventRowInfo rows. fromEvent reads an installed event's description map
 * for the title, location and dates. fromInvitation makes a row keyed by the invitation's eid and
 * pid. date turns a description value into a DateTime and falls back to the unknown date.
 */
package common

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.models.Invitation
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/** The rows of the event list: one for an installed event, one for an invitation not installed yet. */
object EventRowMappers {

    @JvmStatic
    fun fromEvent(event: PrireRoEvent): EventRowInfo {
        val description = event.eventDescription
        // With no string "title" in the description, the event's eid becomes the title.
        val title = description["title"] as? String ?: event.eid
        val row = EventRowInfo(EventRowInfo.Type.EVENT, title, event.appEIDPID)
        row.event = event
        row.title = title
        row.subtitle = description["location"] as? String
        // An empty time zone name leaves timeZone null instead of being passed to
        // DateTimeZone.forID.
        row.timeZone = if (event.timeZoneName.isEmpty()) null else DateTimeZone.forID(event.timeZoneName)
        row.startDateTime = date(description["start_date"])
        row.endDateTime = date(description["end_date"])
        row.stageStatus = EventRowInfo.StageStatus.fromValue(event.stage)
        // An empty category id becomes null, so the row has no group key.
        row.groupKey = event.categoryId.ifEmpty { null }
        return row
    }

    @JvmStatic
    fun fromInvitation(invitation: Invitation): EventRowInfo {
        // The key joins eid and pid with a dash: eid "E1" and pid "P2" give "E1-P2". Both dates
        // are set to the unknown date.
        val row = EventRowInfo(EventRowInfo.Type.INVITATION, invitation.actcode, "${invitation.eid}-${invitation.pid}")
        row.invitation = invitation
        row.title = invitation.actcode
        row.startDateTime = PrireRoEvent.getUNKNOWN_DATE_TIME()
        row.endDateTime = PrireRoEvent.getUNKNOWN_DATE_TIME()
        row.stageStatus = EventRowInfo.StageStatus.UNKNOWN
        return row
    }

    /**
     * A missing value, a non-string value or an unparsable string (runCatching swallows the parse
     * error) gives the unknown date rather than throwing.
     */
    private fun date(value: Any?): DateTime =
        (value as? String)?.let { runCatching { DateTime.parse(it) }.getOrNull() } ?: PrireRoEvent.getUNKNOWN_DATE_TIME()
}
