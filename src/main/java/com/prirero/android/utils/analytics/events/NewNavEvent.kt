package com.prirero.android.utils.analytics.events

import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.navdoc.NavDoc

/**
 * The PrireRo "view" event of a nav document: its document id and type come from the doc's analytic
 * params (`document_id`, `document_type`, `do_not_track`).
 */
class NewNavEvent(
    name: String,
    documentId: String,
    documentType: String?,
    @JsonProperty("nav_id") val navId: String?,
    doNotTrack: Boolean,
) : PrireRoAnalyticsEvent(name, documentId, documentType, doNotTrack = doNotTrack) {

    constructor(navDoc: NavDoc) : this(
        "view",
        navDoc.analyticParams?.get("document_id") as? String ?: navDoc.id,
        navDoc.analyticParams?.get("document_type") as? String,
        navDoc.id,
        navDoc.analyticParams?.get("do_not_track") as? Boolean ?: false,
    )
}
