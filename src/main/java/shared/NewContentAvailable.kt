/*
 * Feed event carrying a private label; data class equality compares that label.
 */
package shared

data class NewContentAvailable(private val label: String) : FeedEvent()
