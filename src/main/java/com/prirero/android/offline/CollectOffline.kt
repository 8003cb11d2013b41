/*
 * Starts collecting the offline manager's status stream in the given scope, filtered to OFFLINE
 * values, dismissing the dialog for each one until the scope is cancelled.
 */
package com.prirero.android.offline

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import common.OfflineManager

class CollectOffline(
    private val dialog: OfflineDialog
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        OfflineManager.get().statusFlow()
            .let(::OfflineStatusFlow)
            .onEach(DismissOnOffline(dialog))
            .launchIn(scope)
    }

}
