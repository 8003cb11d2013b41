package com.prirero.android.bottombar

import kotlinx.coroutines.flow.FlowCollector
import o.CachedResponse as InternalLog

class InternalLogMessageCollector(private val collector: FlowCollector<String>) : FlowCollector<InternalLog?> {
  override suspend fun emit(value: InternalLog?) {
    // Null logs and logs without a message are dropped, not emitted.
    val message:String? = value?.responseJson
    if (message != null) {
      collector.emit(message)
    }
  }
}
