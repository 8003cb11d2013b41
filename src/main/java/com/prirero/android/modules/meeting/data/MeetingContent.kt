package com.prirero.android.modules.meeting.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * The content of a meeting block ("type": "meeting", drawn by MeetingBlockCreator): the meeting's title, its place
 * (a booked room as a map with its "title", else the typed location), the attendee's answer (yes/no/maybe), who takes
 * part and its start and end (epoch seconds; 0 when unknown).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class MeetingContent : Serializable {
    @JsonProperty("title")
    var title: String? = null

    @JsonProperty("location")
    var location: String? = null

    @JsonProperty("meeting_location")
    var meetingLocation: Any? = null

    @JsonProperty("status")
    var status: String = ""

    @JsonProperty("participants")
    var participants: List<MeetingParticipant> = emptyList()

    @JsonProperty("start_ts")
    var startTime: Long = 0

    @JsonProperty("end_ts")
    var endTime: Long = 0
}

/** One who takes part in a meeting block's meeting: names and picture ("" when not given). */
@JsonIgnoreProperties(ignoreUnknown = true)
class MeetingParticipant : Serializable {
    @JsonProperty("fname")
    var name: String = ""

    @JsonProperty("lname")
    var lastName: String = ""

    @JsonProperty("full_name")
    var fullName: String = ""

    @JsonProperty("image_url")
    var imageUrl: String = ""
}
