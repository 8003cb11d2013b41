package com.prirero.android.models.agenda

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * The agenda's calendar, as its days data source (`agenda_days_ds`, or the offline agenda's `agendaCalendar`)
 * sends it: the [days] the day picker shows and the [selectedDay] the pager opens on.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class CalendarInfo : Serializable {
    @JsonProperty("days")
    var days: List<Day>? = null

    @JsonProperty("selected_day")
    var selectedDay: Int = 0

    /** One calendar day; a disabled day shows in the picker but has no page. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Day : Serializable {
        @JsonProperty("date")
        var date: String? = null

        @JsonProperty("day_of_week")
        var dayOfWeek: String? = null

        @JsonProperty("enabled")
        var isEnabled: Boolean = true

        /** The parameters of the day's first page (sent as `page`). */
        @JsonProperty("pagination_info")
        var paginationInfo: Map<String, Any>? = null

        companion object {
            private const val serialVersionUID = 1L
        }
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
