/*
 * Holds the display data for one topic entry in a feed: titles, feed info, date, an optional image
 * with aspect ratio, an optional video, links and an action. The public constructor assigns a
 * random UUID string as the id, so two topics built from equal content still differ in equals and
 * hashCode. Only the private primary constructor accepts an explicit id.
 */
package o

import com.prirero.android.models.AppScriptInfo
import java.util.UUID
import shared.FeedItem

data class Topic private constructor(
        val topicTitle: String?,
        val topicSubtitle: String?,
        val feedInfo: FeedInfo?,
        val showFullText: Boolean,
        val date: String?,
        val imageUrl: String?,
        val imageAspectRatio: Float?,
        val videoUrl: String?,
        val videoId: String?,
        val links: List<FeedLink>,
        override val action: AppScriptInfo?,
        override val id: String
) : FeedItem(id, action) {

    constructor(topicTitle: String?, topicSubtitle: String?, feedInfo: FeedInfo?, showFullText: Boolean, date: String?, imageUrl: String?, imageAspectRatio: Float?, videoUrl: String?, videoId: String?, links: List<FeedLink>, action: AppScriptInfo?)
            : this(topicTitle, topicSubtitle, feedInfo, showFullText, date, imageUrl, imageAspectRatio, videoUrl, videoId, links, action, UUID.randomUUID().toString())

}
