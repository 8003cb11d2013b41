/*
 * Forwards each cached response's responseJson downstream, silently dropping null responses and
 * null JSON, so downstream may receive fewer emissions than upstream.
 */
package com.prirero.android.bottombar

import kotlinx.coroutines.flow.FlowCollector
import o.CachedResponse

class InternalLogMessageCollector(private val collector: FlowCollector<String>) : FlowCollector<CachedResponse?> {
  override suspend fun emit(value: CachedResponse?) {
    val message:String? = value?.responseJson
    if (message != null) {
      collector.emit(message)
    }
  }
}
