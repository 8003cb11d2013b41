package com.prirero.android.domain.data.model.node

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** Where an event lives: the node an activation code belongs to and the event's id there (answer of `<api>/nodes/<code>`). */
@JsonIgnoreProperties(ignoreUnknown = true)
class NodeInfo(
    @JsonProperty("node_url") val nodeUrl: String = "",
    @JsonProperty("eid") val eventId: String = "",
) {
    /** The attendee field and value an event login ("Standard Plus") activation sends with the code. */
    class ActivationPlus(val paxField: String?, val paxValue: String?)
}
