package o

import android.view.View
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.ui.livestream.model.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/*
 * What o/Polling.kt's poll composables (Polling, MultipleChoice, WordCloud) call and no file held, written from
 * those callers: the poll's state and information, its texts, the open stream's poll calls, and the chip style.
 */

/**
 * The poll shown: the running execution's id ([selectedAnswer], null while no poll runs), its type and its question
 * (the live session's poll tab, o.LiveSessionItem, marks a poll with one); the answer ids chosen for the vote button
 * ([selectedIds], o.showPoll's list).
 */
data class PollState(
    val selectedAnswer: String?,
    val initialState: Type?,
    val question: String? = null,
    val selectedIds: List<String> = emptyList(),
)

/**
 * The shown poll's information: its execution [id], accent [color], text [colors] (first: the text colour), whether a
 * word cloud shows a clear button, and the seconds its answer countdown has left ([counter]).
 */
class PollInfo(
    val id: String,
    val color: Color,
    val colors: List<ColorFactory>,
    val showClearWCButton: Boolean = false,
) {
    @Volatile
    var counter: Int = 0
}

/** The poll's texts (the app's translations). */
class PollStrings(private val translator: Translator) {
    fun translate(key: String): String = translator.translate(key)
}

val LocalPollInfo = compositionLocalOf<PollInfo> { error("no poll information") }
val LocalPollStrings = compositionLocalOf { PollStrings(Translator.instance) }

/** The word-cloud texts by key. */
object Wording {
    operator fun get(key: String): String = Translator.instance.translate(key)
}

const val PollingInputLabelKey = "live-stream.polling.input_placeholder"
const val ClearPollingAnswersLabelKey = "live-stream.polling.clear_answers"
const val PollSubmitLabelKey = "live-stream.polling.submit"
const val PollSubmittedLabelKey = "live-stream.polling.submitted"

/** The answer countdown's thread and length (seconds). */
const val POLLING_THREAD_NAME = "polling-timer"
const val POLLING_TIMER = 60

/** Runs [block] on the view's thread (the countdown ends off it). */
fun View.cancelHideSystemUi(block: () -> Unit) {
    post(block)
}

/** The live stream open on screen (o.OpenLiveStream). */
val currentLiveStream: LiveStream? get() = OpenLiveStream.currentLiveStream().value.stream

/** Runs a poll call of the open stream in the app's scope. */
fun poll(block: suspend CoroutineScope.() -> Unit) {
    ServiceLocator.applicationScope.launch(block = block)
}

/**
 * Sends [answer] (the answer's 1-based position in the poll; a word-cloud poll's word as it is) for the open stream
 * [streamId]'s running poll execution [pollId] through the open screen's submit (its view model's submitPollAnswers,
 * o.OpenLiveStream.pollAnswers).
 */
fun updatePoll(streamId: String, pollId: String, answer: String) {
    val open = OpenLiveStream.currentLiveStream().value
    if (open.stream?.id != streamId || open.poll?.pollExecution?.id != pollId) return
    val answerId = if (open.poll?.pollExecution?.type == Type.WORD_CLOUD) answer
    else answer.toIntOrNull()?.let { open.poll?.answers?.getOrNull(it - 1)?.id } ?: return
    OpenLiveStream.pollAnswers?.invoke(listOf(answerId))
}

/** The poll's answers as grid items: [content] gets each answer's text and position. */
fun LazyGridScope.questions(count: Int, content: @Composable (String, Int) -> Unit) {
    items(count) { index ->
        content(OpenLiveStream.currentLiveStream().value.poll?.answers?.getOrNull(index)?.text.orEmpty(), index)
    }
}

/** The padding between the poll's controls. */
@Composable
fun scaledPadding(): Dp = 8.dp

val backgroundLight = Color(0xFFE8EEF7)
val Black = Color(0xFF000000)
val Typography = androidx.compose.material3.Typography()
val chipShape12: Shape = RoundedCornerShape(12.dp)

val ButtonPrimaryColors: ButtonColors
    @Composable get() = ButtonDefaults.buttonColors()

/** An answer chip: its label, an icon once chosen, disabled once answered. */
@Composable
fun chip(
    label: String,
    leadingIcon: ImageVector?,
    interactionSource: MutableInteractionSource,
    disabled: Boolean,
    labelStyle: TextStyle,
    shape: Shape,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    OutlinedButton(
        onClick = onClick,
        enabled = !disabled,
        shape = shape,
        interactionSource = interactionSource,
        colors = ButtonDefaults.outlinedButtonColors(containerColor = backgroundColor),
        modifier = modifier,
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
            leadingIcon?.let { Icon(it, contentDescription = null, modifier = Modifier.size(16.dp)) }
            Text(label, style = labelStyle, modifier = Modifier.padding(0.dp))
        }
    }
}

/** The poll composables o.showPoll and polling.Polling.showWordCloud call (in the compiled form, composer passed on). */
object PollsKt {

    /**
     * The vote button: sends the answers chosen ([PollState.selectedIds]) through the open screen's submit
     * (o.OpenLiveStream.pollAnswers); disabled while none is chosen. Re-run by o.PollStateActionLambda.
     */
    @JvmStatic
    fun pollButton(pollState: PollState, snapshot: PollInfo, composer: Composer?, changed: Int) {
        val group = composer!!.startRestartGroup(-1380357210)
        group.call {
            Button(
                onClick = { OpenLiveStream.pollAnswers?.invoke(pollState.selectedIds.toList()) },
                enabled = pollState.selectedIds.isNotEmpty(),
                colors = ButtonDefaults.buttonColors(containerColor = snapshot.color),
                modifier = Modifier.fillMaxWidth(),
            ) { Text(LocalPollStrings.current.translate(PollSubmitLabelKey)) }
        }
        group.endRestartGroup()?.updateScope(PollStateActionLambda(pollState, snapshot, changed))
    }

    /**
     * A word-cloud poll's answer bar: the first commit's o.Polling on the open stream's running execution, whose
     * word-cloud field sends a word ([title]: the poll's question, [entries]: the words sent).
     */
    @JvmStatic
    fun pollWordCloud(title: String?, entries: List<String>, composer: Composer?, changed: Int) {
        composer!!.call {
            val execution = OpenLiveStream.currentLiveStream().collectAsState().value.poll?.pollExecution
            Polling(Modifier.fillMaxWidth(), PollState(execution?.id, Type.WORD_CLOUD, title), entries)
        }
    }
}
