/*
 * Turns a Flow of JSON strings into a Flow of BottomNavItem lists; every collect call wraps the
 * caller's collector in a new ParseNavItemsCollector.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.bottombar.data.BottomNavItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParsedNavItemsFlow(
  private val flow: Flow<String>,
  private val reference: TypeReference<List<BottomNavItem>>
) : Flow<List<BottomNavItem>> {
  override suspend fun collect(collector: FlowCollector<List<BottomNavItem>>) {
    flow.collect(ParseNavItemsCollector(collector, reference))
  }
}
