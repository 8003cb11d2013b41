/*
 * Shows a poll information card in a column, sliding it in from below and out again as the poll
 * state and data change. Visibility and activity come from the shared BooleanState, and a null
 * pollInfo gives a disabled card with empty text. Card clicks go to the state, while the second
 * callback runs move.animate with the state and count.
 */
package app

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import o.PollInformationCard
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

object Polling {

    private val formatter: DateTimeFormatter = DateTimeFormat.mediumDateTime()

    @Composable
    fun AnimatedPollInformationCard(
        composeModifier: Modifier,
        pollState: BooleanState,
        pollInfo: PollInfo?,
        move: AnimateMoveCoroutine,
        count: Int,
        columnScope: ColumnScope
    ) {
        // The scope lasts across recompositions and is cancelled when this composable leaves the
        // composition, which also stops any animation it launched.
        val coroutineScope = rememberCoroutineScope()

        // The card is shown only while the state is visible and the poll has a non-empty title.
        val visible = pollState.isVisible.value && !pollInfo?.title.isNullOrEmpty()

        // The offset lambda returns the full height, so the card enters from one height below.
        columnScope.AnimatedVisibility(
            visible = visible,
            modifier = composeModifier,
            enter = slideInVertically(initialOffsetY = { it }),
            exit = slideOutVertically()
        ) {
            val cardModifier = Modifier.padding(16.dp).fillMaxWidth()
            val isActive = pollState.isActive.value
            val isEnabled = pollInfo?.isEnabled ?: false
            val text = pollInfo?.text ?: ""
            // Keyed on pollState, so the same lambda is reused until a different state object
            // arrives.
            val onCardClick = remember(pollState) { { pollState.onCardClick() } }
            PollInformationCard(
                cardModifier,
                isActive,
                isEnabled,
                text,
                onCardClick,
                { coroutineScope.launch { move.animate(pollState, count) } },
                currentComposer,
                0
            )
        }
    }
}
