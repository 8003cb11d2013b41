/*
 * Pairs a feed name with the preposition string stored alongside it.
 */
package o

data class FeedInfo(
    val feedPreposition: String,
    val feedName: String
)
