/*
 * Filtering collector used by MemoryInfoFlow that forwards a value only when it equals LiveSession
 * and drops every other value.
 */
package o

import com.prirero.android.di.PictureInPictureActivities

import kotlinx.coroutines.flow.FlowCollector

class MemoryInfoFlowCollector(
        private val delegate: FlowCollector<PictureInPictureActivities>
) : FlowCollector<PictureInPictureActivities> {

    override suspend fun emit(value: PictureInPictureActivities) {
        // Only live sessions are passed on
        if (PictureInPictureActivities.LiveSession == value) {
            delegate.emit(value)
        }
    }
}
