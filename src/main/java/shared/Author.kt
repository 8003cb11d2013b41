/*
 * Data class for a feed item with optional avatar, titles and feed info; the id defaults to a
 * fresh random UUID string.
 */
package shared

import com.prirero.android.models.AppScriptInfo
import java.util.UUID
import o.FeedInfo

data class Author(
    val avatarUrl: String? = null,
    val authorTitle: String? = null,
    val authorSubtitle: String? = null,
    val feedInfo: FeedInfo? = null,
    val shouldShowUserInitials: Boolean,
    override val action: AppScriptInfo?,
    override val id: String = UUID.randomUUID().toString()
) :
    FeedItem(id, action)
