package o

import common.HomeFeedHeader

/**
 * shouldShowUserInitials has no default, so every construction must pass it explicitly.
 * The state is also the feed's header (its parallax image) and the attendee of its "write a post"
 * entry (the avatar url and the initials shown while the photo loads).
 */
data class HomeFeedUiState(
    val data: List<FeedBlock>? = null,
    val error: String? = null,
    val loading: Boolean = false,
    val refreshing: Boolean = false,
    val swipeEnabled: Boolean = false,
    val parallaxHeader: String? = null,
    val avatarUrl: String? = null,
    val initials: String? = null,
    val shouldShowUserInitials: Boolean,
    val sideEffects: List<HomeFeedSideEffect> = emptyList()
) : HomeFeedHeader, UserProfile {
    override val imageUrl: String? get() = parallaxHeader

    override fun url(): String = avatarUrl ?: ""

    override val displayName: String? get() = initials

    override val avatarFallback: String? get() = if (shouldShowUserInitials) initials else null

    /** [data] as o.BlockListCollector reads it. */
    val blocks: List<FeedBlock>? get() = data
}
