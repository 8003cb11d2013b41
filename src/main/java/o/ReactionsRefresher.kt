/*
 * Clears the ClapView's reactions each time refresh is called.
 */
package o

class ReactionsRefresher(private val clapView: ClapView) {
    suspend fun refresh() {
        clapView.clearReactions()
    }
}
