package common

/** A nav view told how many rows its list now holds (DisplayPostsRows, once the posts' rows are set). */
interface NavInteraction {
    fun onItemCountChanged(count: Int)
}
