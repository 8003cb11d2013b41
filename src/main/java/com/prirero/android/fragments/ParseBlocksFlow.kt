/*
 * Turns a flow of JSON strings into a flow of block lists, parsing each string only as it is
 * collected.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import app.EventRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * A malformed string makes readValue throw, which ends collection of the flow.
 */
internal inline fun Flow<String>.parseBlocks(
    reference: TypeReference<List<@JvmWildcard BlockInfo<*, *>>>
) = map { EventRepository.mapper().readValue(it, reference) }
