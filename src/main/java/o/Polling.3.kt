@file:Suppress("UNCHECKED_CAST")

package o

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.LiveStreamColors
import com.prirero.android.ui.livestream.model.PollAnswer
import kotlin.jvm.internal.Intrinsics
import org.joda.time.format.DateTimeFormatter
import shared.PollUiState

private lateinit var dateFormatter: DateTimeFormatter

fun readBoolean(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun writeBoolean(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun readLong(state: MutableState<out Number>): Long {
    // Any Number is accepted; a Float or Double is truncated toward zero, so 2.9 becomes 2.
    return state.value.toLong()
}

fun writeLong(state: MutableState<Long>, value: Long) {
    state.value = value
}

fun readAnimatedLong(animatedValue: State<Number>): Long {
    return animatedValue.value.toLong()
}

fun readFloat(state: MutableState<out Number>): Float {
    return state.value.toFloat()
}

fun writeFloat(state: MutableState<Float>, value: Float) {
    state.value = value
}

/**
 * A choice poll: a note once voted (while open), the vote button (o.PollsKt.pollButton) before, the question, the
 * answer-limit hint of a multiple-choice poll and one PollButton (o.IconCompatParcelizer) an answer; a tap toggles the
 * answer in [list] (o.PollAnswerRecorder). [pollState]'s userAnswers are the votes sent, resultsReleased closes it.
 */
fun showPoll(
    pollState: PollUiState,
    view: Translator,
    complete: LiveStreamColors,
    list: MutableList<String>,
    composer: Composer,
    changed: Int
) {
    val groupComposer = composer.startRestartGroup(1466737917)
    // Composition trace marker
    if (isTraceInProgress()) {
        Intrinsics.checkNotNullParameter(
            "com.example.android.ui.livestream.compose.composables.showPoll (Polling.kt:147)",
            ""
        )
    }
    // (compiled Column(fillMaxSize) with its node emitted by hand: groups -483455358, -1323940314)
    groupComposer.call { ShowPollBody(pollState, view, complete, list) }
    // Re-runs this function when the group is recomposed
    val scope = groupComposer.endRestartGroup()
    if (scope != null) {
        // The update lambda (o.PollComposableInvoker) re-runs showPoll with the same arguments when this scope is
        // invalidated, and passes the changed flags with bit 0 set.
        scope.updateScope(PollComposableInvoker(pollState, view, complete, list, changed) as (Composer, Int) -> Unit)
    }
}

@Composable
private fun ShowPollBody(pollState: PollUiState, view: Translator, complete: LiveStreamColors, list: MutableList<String>) {
    val rootModifier = Modifier.fillMaxSize()
    Column(rootModifier) {
        val outerScope: ColumnScope = this
        // Shown once the user has voted and the poll is still open. The next block covers the
        // not-yet-voted case, so at most one of the two shows, and a closed poll shows neither.
        outerScope.AnimatedVisibility(!pollState.userAnswers.isEmpty() && !pollState.resultsReleased) {
            Text(view.translate(PollSubmittedLabelKey), Modifier.fillMaxWidth(), complete.colors[0].color)
        }
        outerScope.AnimatedVisibility(pollState.userAnswers.isEmpty() && !pollState.resultsReleased) {
            // The vote button sends the answers chosen in list.
            PollsKt.pollButton(
                o.PollState(pollState.id, pollState.type, pollState.question, list), LocalPollInfo.current, currentComposer, 0
            )
        }
        // Weight 1 with fill gives the inner scrolling column all of the height left over by the rows
        // above it.
        val weightedModifier = Modifier.weight(1.0f, true)
        val scrollPosition = rememberScrollState()
        val contentModifier = weightedModifier.verticalScroll(scrollPosition)
        Column(contentModifier) {
            val innerScope: ColumnScope = this
            val multipleChoice = pollState.answerLimit > 1
            Spacer(Modifier.height(16.0f.dp))
            val question = pollState.question
            if (question != null) {
                val titleModifier = Modifier.fillMaxWidth()
                val titleColor = complete.colors.get(0).color
                Text(question, titleModifier, titleColor, fontWeight = FontWeight.Bold)
            }
            Spacer(Modifier.height(16.0f.dp))
            // The multiple-choice prompt (o.PollAnswerLimitComposable) only appears while answerLimit is above 1 and
            // no answer has been voted yet.
            innerScope.AnimatedVisibility(
                multipleChoice && pollState.userAnswers.isEmpty(),
                content = PollAnswerLimitComposable(view, pollState, complete) as @Composable AnimatedVisibilityScope.() -> Unit,
            )
            for (answer: PollAnswer in pollState.answers) {
                // Membership here comes from the list argument, not from userAnswers.
                val contains = list.contains(answer.id)
                val map: Map<String, Float>? = pollState.results
                // An answer with no entry in results, or results that are null, is drawn with a value of
                // 0.
                val floatValue: Float = if (map != null && map.get(answer.id) != null) {
                    map.get(answer.id)!!
                } else {
                    0.0f
                }
                val onSelect = PollAnswerRecorder(multipleChoice, contains, list, pollState, answer)
                // Answers are selectable only while the poll is open and no vote has been cast.
                IconCompatParcelizer(
                    answer,
                    floatValue,
                    pollState.userAnswers.contains(answer.id),
                    pollState.resultsReleased,
                    contains,
                    !pollState.resultsReleased && pollState.userAnswers.isEmpty(),
                    { onSelect() },
                    multipleChoice,
                    currentComposer,
                    0
                )
                // A 16 dp spacer follows every answer, including the last.
                Spacer(Modifier.size(16.0f.dp))
            }
        }
    }
}
