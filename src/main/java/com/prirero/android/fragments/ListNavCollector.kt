package com.prirero.android.fragments

import kotlinx.coroutines.flow.FlowCollector
import o.CachedResponse

// Forwards the text of each entry, skipping null entries and entries without text.
class ListNavCollector<T> : FlowCollector<T> {
    private val collector: FlowCollector<String>

    constructor(collector: FlowCollector<String>) : super() {
        this.collector = collector
    }

    override suspend fun emit(it: T) {
        (it as CachedResponse?)?.responseJson?.let {
            collector.emit(it)
        }

    }
}
