/*
 * Maps a Flow of nullable cached responses to a Flow of their JSON strings by collecting upstream
 * through InternalLogMessageCollector.
 */
package com.prirero.android.bottombar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import o.CachedResponse

class InternalLogMessageFlow(private val flow: Flow<CachedResponse?>) : Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) {
    flow.collect(InternalLogMessageCollector(collector))
  }
}
