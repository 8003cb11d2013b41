/*
 * Collapses the poll controls by setting isExpanded to false.
 */
package o

internal class ClearFlagLambda(private val pollControls: PollControls) : () -> Unit {

    override fun invoke() {
        pollControls.isExpanded.value = false
    }
}
