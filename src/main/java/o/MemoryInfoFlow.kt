/*
 * Flow wrapper that collects the delegate flow through MemoryInfoFlowCollector, so downstream
 * collectors receive only the values that collector passes on.
 */
package o

import com.prirero.android.di.PictureInPictureActivities

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MemoryInfoFlow(private val delegate: Flow<PictureInPictureActivities>) : Flow<PictureInPictureActivities> {

   override suspend fun collect(collector: FlowCollector<PictureInPictureActivities>) {
     delegate.collect(MemoryInfoFlowCollector(collector))
   }
}
