/*
 * Adapts a Flow of JSON strings into a Flow of BottomNavItem lists: each collect call runs the
 * upstream flow through a fresh InlinedParseNavItemsCollector wrapping the caller's collector.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.bottombar.data.BottomNavItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InlinedParsedNavItemsFlow(
  private val flow: Flow<String>,
  private val reference: TypeReference<List<BottomNavItem>>
) : Flow<List<BottomNavItem>> {
  override suspend fun collect(collector: FlowCollector<List<BottomNavItem>>) {
    flow.collect(InlinedParseNavItemsCollector(collector, reference))
  }
}
