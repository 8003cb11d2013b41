/*
 * Recompose callback that calls pollButton again with the captured state and snapshot.
 */
package o

import androidx.compose.runtime.Composer

class PollStateActionLambda(
    private val pollState: PollState,
    private val pollSnapshot: PollInfo,
    private val changedFlags: Int,
) : (Composer?, Int) -> Unit {

    override fun invoke(composer: Composer?, changed: Int) {
        // The changed argument is ignored; the captured flags are passed with bit 0 set.
        PollsKt.pollButton(pollState, pollSnapshot, composer, changedFlags or 1)
    }
}
