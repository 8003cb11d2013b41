/*
 * Flow wrapper in which each collection collects the source through OfflineFilter, so collectors
 * receive only OFFLINE statuses.
 */
package com.prirero.android.offline

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import common.OfflineStatus

class OfflineStatusFlow(
    private val source: Flow<OfflineStatus>
) : Flow<OfflineStatus> {

    override suspend fun collect(collector: FlowCollector<OfflineStatus>) {
        source.collect(OfflineFilter<OfflineStatus>(collector))
    }

}
