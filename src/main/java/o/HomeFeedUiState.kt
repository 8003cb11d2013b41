package o

/**
 * shouldShowUserInitials has no default, so every construction must pass it explicitly.
 */
data class HomeFeedUiState(
    val data: List<HomeFeedItem>? = null,
    val error: String? = null,
    val loading: Boolean = false,
    val refreshing: Boolean = false,
    val swipeEnabled: Boolean = false,
    val parallaxHeader: String? = null,
    val avatarUrl: String? = null,
    val initials: String? = null,
    val shouldShowUserInitials: Boolean,
    val sideEffects: List<HomeFeedSideEffect> = emptyList()
)
