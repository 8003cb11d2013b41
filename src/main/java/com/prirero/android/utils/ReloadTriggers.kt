package com.prirero.android.utils

import java.io.Serializable

/**
 * What makes a screen or block reload: changed documents (by id), changed documents of a type (`fp_type`),
 * and timers or in-app notices (by name). Each one is the action of the reload broadcast that reports it.
 */
class ReloadTriggers @JvmOverloads constructor(
    val fpTypes: MutableSet<String> = linkedSetOf(),
    val docIds: MutableSet<String> = linkedSetOf(),
    val timersAndInAppNotices: MutableSet<String> = linkedSetOf(),
) : Serializable {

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

    fun isEmpty(): Boolean = all().isEmpty()
}
