/*
 * Captures the generic block-list type so Jackson keeps the element type at runtime.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class LoadMoreBlockListTypeReference : TypeReference<List<BlockInfo<*, *>>>()
