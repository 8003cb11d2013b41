/*
 * Holds link text, its start position and an optional action.
 */
package o

import com.prirero.android.models.AppScriptInfo

data class FeedLink(
	val text: String,
	val start: Int,
	val action: AppScriptInfo?
)
