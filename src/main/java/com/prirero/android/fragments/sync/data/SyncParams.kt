package com.prirero.android.fragments.sync.data

import java.io.Serializable

/**
 * How an event sync was asked for: from the event list or not, and for an invitation or not. Built the way
 * its callers chain it: `SyncParams.openedFromEventList(false).isAnInvitation(false)`.
 */
data class SyncParams(
    val openedFromEventList: Boolean = false,
    val isAnInvitation: Boolean = false
) : Serializable {

    fun openedFromEventList(value: Boolean): SyncParams = copy(openedFromEventList = value)

    fun isAnInvitation(value: Boolean): SyncParams = copy(isAnInvitation = value)

    companion object {
        fun openedFromEventList(value: Boolean): SyncParams = SyncParams(openedFromEventList = value)

        fun isAnInvitation(value: Boolean): SyncParams = SyncParams(isAnInvitation = value)
    }
}
