package com.prirero.android.models.agenda

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import java.io.Serializable

/**
 * A row of an agenda day, as the agenda data source sends it: its `type` picks the row kind
 * (`master`, `banner`, anything else a regular session row) and the view that binds it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    property = "type",
    visible = true,
    defaultImpl = RegularAgendaRowInfo::class,
)
@JsonSubTypes(
    JsonSubTypes.Type(value = MasterAgendaRowInfo::class, name = "master"),
    JsonSubTypes.Type(value = BannerAgendaRowInfo::class, name = "banner"),
    JsonSubTypes.Type(value = RegularAgendaRowInfo::class, name = "regular"),
)
abstract class BaseAgendaRowInfo : Serializable, AgendaDayRecyclerAdapter.AgendaBinder {

    @JsonProperty("type")
    var rowType: String? = null

    @JsonProperty("id")
    var id: String? = null

    @JsonProperty("title")
    var title: String? = null

    @JsonProperty("subtitle")
    var subtitle: String? = null

    @JsonProperty("start")
    var start: String? = null

    @JsonProperty("end")
    var end: String? = null

    /** Start and end of the session (epoch seconds), to find the session running now. */
    @JsonProperty("start_timestamp")
    var startTimestamp: Long? = null

    @JsonProperty("end_timestamp")
    var endTimestamp: Long? = null

    /** The `page` parameters of the page after this row's (on a page's last row; null on the last page). */
    @JsonProperty("next_page")
    var nextPage: Map<String, Any>? = null

    @JsonProperty("description")
    var description: String? = null

    @JsonProperty("is_registered")
    var isRegistered: Boolean? = null

    /** What a tap on the row runs (each map one action). */
    @JsonProperty("actions")
    var actions: List<Map<String, Any?>>? = null
}
