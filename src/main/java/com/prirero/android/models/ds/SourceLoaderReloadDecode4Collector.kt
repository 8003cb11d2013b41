package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

import app.EventRepository

/**
 * Adapts a flow of raw JSON strings into decoded values: each incoming value is cast to String,
 * parsed by the shared Jackson converter with typeRef, then forwarded downstream.
 */
class SourceLoaderReloadDecode4Collector<T>(
    private val collector: FlowCollector<Any?>,
    private val typeRef: TypeReference<Any?>
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // deserialize
        collector.emit(EventRepository.jacksonConverter.readValue(value as String, typeRef))
    }
}
