/*
 * Shares ResourceEvent values: emit via mutableEvents, collect via the read-only events.
 */
package app

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class ResourceEventBus {
    /**
     * One extra buffer slot lets a single emit complete before collectors catch up.
     */
    val mutableEvents: MutableSharedFlow<ResourceEvent> = MutableSharedFlow(extraBufferCapacity = 1)

    @PublishedApi
    internal val events: SharedFlow<ResourceEvent> = mutableEvents.asSharedFlow()
}
