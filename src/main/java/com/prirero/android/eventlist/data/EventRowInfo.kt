/*
 * Describes one row of the event list: either a header built from a key, or an event or invitation
 * row built from a title and details, with its public fields filled in afterwards. Row identity
 * rests only on the private key, so equals and hashCode ignore every mutable field.
 * eventTimeStatus sorts a row into selected, testing, unknown, past, upcoming or current. category
 * uses that status or the row's group key to pick an entry from maps the caller supplies. Both
 * methods read the app's current event from the repository and treat an uninitialized one as
 * absent.
 */
package com.prirero.android.eventlist.data

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.EventListViewModel.EventTimeStatus
import com.prirero.android.models.Invitation
import com.prirero.android.models.InvitationResponse
import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import o.AppComponents
import o.CategoryEntry
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

open class EventRowInfo : RowInfo {
    companion object {
        private const val serialVersionUID = -4495443267116930104L
    }

    @JvmField var type: Type? = null
    @JvmField var startDateTime: DateTime? = null
    @JvmField var endDateTime: DateTime? = null
    @JvmField var stageStatus: StageStatus? = null
    @JvmField var title: String? = null
    @JvmField var subtitle: String? = null
    @JvmField var details: String? = null
    @JvmField var timeZone: DateTimeZone? = null
    @JvmField var event: PrireRoEvent? = null
    @JvmField var invitation: Invitation? = null
    @JvmField var groupKey: String? = null

    /** Identifies the row in equals and hashCode **/
    private val key: String

    constructor(key: String) {
        this.type = EventRowInfo.Type.HEADER
        this.key = key
    }

    constructor(type: Type, title: String?, details: String?) {
        this.type = type
        // Kotlin renders null as the text null, so title Rome with null details gives key
        // Rome:null; two rows with the same title and details are equal whatever their type.
        this.key = "$title:$details"
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is EventRowInfo) return false
        return key == other.key
    }

    /**
     * Checks run in priority order: header key, selected event, testing stage, then dates, so a
     * testing event that is also selected reports SELECTED.
     */
    fun eventTimeStatus(): EventTimeStatus {
        if (type === Type.HEADER)
            return EventTimeStatus.fromKey(key)

        //selected event
        val selectedEvent = event
        // the app's event may not be set yet
        val currentEvent = try {
            AppComponents.eventRepository().event
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        // This is an identity check: the row counts as selected only when it holds the very same
        // object the repository returns.
        if (selectedEvent != null && currentEvent != null && selectedEvent === currentEvent) {
            return EventTimeStatus.SELECTED
        }

        //testing
        val stageStatus = stageStatus
        if (stageStatus != null && stageStatus === StageStatus.TESTING)
            return EventTimeStatus.TESTING

        //regular
        val start = this.startDateTime
        val end = this.endDateTime

        // These are reference comparisons against the shared unknown-date value, so an unknown
        // start or end wins over the past and upcoming checks.
        if (start === PrireRoEvent.getUNKNOWN_DATE_TIME() || end === PrireRoEvent.getUNKNOWN_DATE_TIME()) {
            return EventTimeStatus.UNKNOWN
        } else if (end!!.isBeforeNow) {
            return EventTimeStatus.PAST
        } else if (start!!.isAfterNow) {
            return EventTimeStatus.UPCOMING
        }
        return EventTimeStatus.CURRENT
    }

    fun category(categories: LinkedHashMap<String, InvitationResponse.Category>, order: LinkedHashMap<String, CategoryEntry<InvitationResponse.Category, EventRowInfo>>): InvitationResponse.Category? {
        //use time status if this is the selected event
        // the app's event may not be set yet
        val selectedEvent = try {
            AppComponents.eventRepository().event
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        val rowEvent = event
        // Unlike eventTimeStatus, this matches by eid, so a separate copy of the selected event
        // still gets its time-status category.
        if(selectedEvent != null && rowEvent != null && rowEvent.eid == selectedEvent.eid)
            // Map keys are lowercase status names, so CURRENT looks up current; a missing key
            // yields null.
            return categories[eventTimeStatus().name.lowercase()]

        //use group key if there is any category for it
        val key = groupKey
        if(key == null)
            return categories[eventTimeStatus().name.lowercase()]

        //use mapped key or default otherwise
        val entry = order[key]
        // A group key that is absent from order falls back to the time-status category.
        return if(entry != null) entry.category else categories[eventTimeStatus().name.lowercase()]
    }

    enum class Type {
        EVENT, INVITATION, HEADER
    }

    enum class StageStatus constructor(private val value: String) {
        PRODUCTION("PRODUCTION"), TESTING("TESTING"), UNKNOWN("UNKNOWN");

        companion object {
            @JvmStatic
            fun fromValue(value: String?): StageStatus {
                for (stageStatus in EventRowInfo.StageStatus.values()) {
                    if (stageStatus.value.equals(value, ignoreCase = true)) {
                        return stageStatus
                    }
                }
                return UNKNOWN
            }
        }
    }
}
