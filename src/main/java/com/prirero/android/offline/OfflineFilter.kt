/*
 * Collector wrapper that passes only OFFLINE statuses on to the wrapped collector and silently
 * drops every other value.
 */
package com.prirero.android.offline

import kotlinx.coroutines.flow.FlowCollector
import common.OfflineStatus

class OfflineFilter<T> (
    private val collector: FlowCollector<OfflineStatus>
) : FlowCollector<OfflineStatus> {
    override suspend fun emit(status: OfflineStatus) {
        if (status == OfflineStatus.OFFLINE)
            collector.emit(status)
    }
}
