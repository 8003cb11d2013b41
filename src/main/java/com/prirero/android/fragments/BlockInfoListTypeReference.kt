/*
 * Declares a Jackson type token that keeps the full List<BlockInfo<*, *>> element type available
 * at runtime.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

internal class BlockInfoListTypeReference : TypeReference<List<@JvmWildcard BlockInfo<*, *>>>()
