package com.prirero.android.utils

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * What makes a screen or block reload: changed documents (by id), changed documents of a type (`fp_type`),
 * and timers or in-app notices (by name). Each one is the action of the reload broadcast that reports it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ReloadTriggers : Serializable {

    @JsonProperty("fp_types")
    var fpTypes: MutableSet<String> = linkedSetOf()

    @JsonProperty("doc_ids")
    var docIds: MutableSet<String> = linkedSetOf()

    @JsonProperty("timers_and_notices")
    var timersAndInAppNotices: MutableSet<String> = linkedSetOf()

    fun addFpType(fpType: String) = apply { fpTypes.add(fpType) }

    fun addDocId(docId: String?) = apply { docId?.let { docIds.add(it) } }

    fun addTimerOrInAppNotice(name: String) = apply { timersAndInAppNotices.add(name) }

    fun addAll(other: ReloadTriggers?) = apply {
        other ?: return@apply
        fpTypes.addAll(other.fpTypes)
        docIds.addAll(other.docIds)
        timersAndInAppNotices.addAll(other.timersAndInAppNotices)
    }

    /** Every trigger, as the broadcast actions to listen for. */
    fun all(): Set<String> = fpTypes + docIds + timersAndInAppNotices
}
