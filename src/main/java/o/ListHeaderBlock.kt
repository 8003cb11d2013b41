/*
 * Feed block for a list header with optional title, subtitle and action, passing an empty sequence
 * to FeedBlock.
 */
package o

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.AppScriptInfo

import kotlin.sequences.emptySequence

data class ListHeaderBlock(
    override val id: String,
    override val theme: JsonNode,
    val title: String?,
    val subtitle: String?,
    val action: AppScriptInfo?
) : FeedBlock(id, emptySequence(), theme)
