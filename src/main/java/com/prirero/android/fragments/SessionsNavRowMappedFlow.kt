/*
 * Parses each JSON string the flow emits into a list of row maps with EventRepository's mapper; a
 * parse error ends the flow.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.EventRepository

internal fun sessionsRowMappedFlow(
    flow: Flow<String>,
    reference: TypeReference<List<Map<String, Any?>>>,
): Flow<List<Map<String, Any?>>> = flow.map { EventRepository.mapper().readValue(it, reference) }
